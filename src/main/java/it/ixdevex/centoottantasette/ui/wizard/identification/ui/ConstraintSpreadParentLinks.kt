/*
 * Fills the region above the bias anchor: the element runs from the parent's top down to that
 * anchor, across the parent's full width.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstraintSpreadParentLinks(
    val bias: ConstraintLayoutBaseScope.HorizontalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(bias)
        // The height is the distance from the parent's top to the anchor. For example, an anchor
        // at 200 gives a height of 200.
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.matchParent
    }
}
