package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as f_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope as h_2
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class ConstraintChainSpread(
    val startRef: f_2,
    val bias: h_2.HorizontalAnchor
) : Function1<e_2, Unit> {
    /**
     * bias is the second of the four targets, between scope.c.d and scope.c.f. Both scope.g and
     * scope.f become spread.
     */
    override fun invoke(scope: e_2) {
        // Links all four sides at once with a margin of 32
        scope.linkTo(
            start = scope.parent.start,
            top = bias,
            end = scope.parent.end,
            bottom = startRef.bottom,
            bottomMargin = 32.dp
        )
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
