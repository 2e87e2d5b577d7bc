/*
 * Places an element below anchor and stretches its height down to otherAnchor's top when spread is
 * true, or to the parent's bottom otherwise. The element is also centered horizontally in the
 * parent.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SpreadConstraints(
    private val anchor: ConstrainedLayoutReference,
    private val otherAnchor: ConstrainedLayoutReference,
    private val spread: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        val reference = constrainScope.parent
        constrainScope.top.linkTo(anchor.bottom)
        constrainScope.bottom.linkTo(
            if (spread) otherAnchor.top else reference.bottom,
        )
        constrainScope.height = androidx.constraintlayout.compose.Dimension.fillToConstraints
        constrainScope.centerHorizontallyTo(reference)
    }
}
