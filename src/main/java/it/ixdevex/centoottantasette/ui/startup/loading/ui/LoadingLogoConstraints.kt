/*
 * Constraint block that centers an element vertically in its parent and puts its end edge against
 * the start of the given reference, so the element sits just before it.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LoadingLogoConstraints(val references: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(e: ConstrainScope) {
        e.centerVerticallyTo(e.parent)
        e.end.linkTo(references.start)
    }
}
