package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope as h_2
import androidx.constraintlayout.compose.Dimension

/**
 * Mirror of ConstraintSpreadParentLinks, with bias going to scope.e. Both set scope.f to spread
 * and scope.g to parent.
 */
class ConstraintSpreadParentCenterLinks(
    val bias: h_2.HorizontalAnchor
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.top.linkTo(bias)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.matchParent
    }
}
