/*
 * Aligns an element's start to a reference and its bottom to the parent's bottom; when centered is
 * true, the end also links to the reference's end, centering the element on that reference.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceConstraints(
    private val reference: ConstrainedLayoutReference,
    private val centered: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(reference.start)
        if (centered) {
            constrainScope.end.linkTo(reference.end)
        }
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
