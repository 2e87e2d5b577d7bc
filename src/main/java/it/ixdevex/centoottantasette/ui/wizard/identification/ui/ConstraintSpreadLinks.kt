package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as f_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope as h_2
import androidx.constraintlayout.compose.Dimension

/**
 * scope.d and scope.f follow centerRef, and scope.g takes bias. Only scope.g is set to spread.
 */
class ConstraintSpreadLinks(
    val centerRef: f_2,
    val bias: h_2.HorizontalAnchor
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(centerRef.start)
        scope.end.linkTo(centerRef.end)
        scope.bottom.linkTo(bias)
        scope.width = Dimension.fillToConstraints
    }
}
