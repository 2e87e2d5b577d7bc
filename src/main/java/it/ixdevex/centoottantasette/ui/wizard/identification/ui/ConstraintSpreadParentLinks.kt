package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope as h_2
import androidx.constraintlayout.compose.Dimension

/**
 * Differs from ConstraintSpreadParentCenterLinks only in that scope.g, not scope.e, takes bias in
 * place of scope.c.
 */
class ConstraintSpreadParentLinks(
    val bias: h_2.HorizontalAnchor
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(bias)
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.matchParent
    }
}
