/*
 * Same links as ReferenceConstraints: start to the reference's start, bottom to the parent's
 * bottom and, only when hasEnd is true, end to the reference's end.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StartConstraints(
    private val reference: ConstrainedLayoutReference,
    private val hasEnd: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(reference.start)
        if (hasEnd) {
            constrainScope.end.linkTo(reference.end)
        }
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
