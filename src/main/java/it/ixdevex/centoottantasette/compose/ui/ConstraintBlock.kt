/*
 * Reusable constraint block, usable wherever a (ConstrainScope) -> Unit is expected, that pins an
 * element's start and top edges to its parent's.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}
