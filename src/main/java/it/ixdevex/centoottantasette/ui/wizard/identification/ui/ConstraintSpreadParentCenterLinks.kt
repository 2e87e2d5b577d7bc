/*
 * Fills the region below the bias anchor: the element runs from that anchor down to the parent's
 * bottom, across the parent's full width.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstraintSpreadParentCenterLinks(
    val bias: ConstraintLayoutBaseScope.HorizontalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(bias)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // The height equals the gap between the anchor and the parent's bottom. For example, an
        // anchor at 200 in a parent 600 high gives a height of 400.
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.matchParent
    }
}
