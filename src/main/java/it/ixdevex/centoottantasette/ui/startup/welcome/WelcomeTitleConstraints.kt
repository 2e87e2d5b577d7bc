/*
 * Constraint block that centers an element vertically in its parent and aligns its start edge with
 * the parent's start.
 */
package it.ixdevex.centoottantasette.ui.startup.welcome

import androidx.constraintlayout.compose.ConstrainScope

object WelcomeTitleConstraints: (ConstrainScope) -> Unit {
    override fun invoke(e: ConstrainScope) {
        val references = e.parent
        e.centerVerticallyTo(references)
        e.start.linkTo(references.start)
    }
}
