/*
 * Stretches an element across the parent's full width, from the bias anchor at its top down to
 * startRef's bottom.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class ConstraintChainSpread(
    val startRef: ConstrainedLayoutReference,
    val bias: ConstraintLayoutBaseScope.HorizontalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Links all four sides at once with a margin of 32
        scope.linkTo(
            start = scope.parent.start,
            top = bias,
            end = scope.parent.end,
            bottom = startRef.bottom,
            bottomMargin = 32.dp
        )
        // fillToConstraints on both axes sizes the element to the space between its anchors, not
        // to its content. For example, with the bias anchor at 100 and startRef's bottom at 500,
        // the height is 500 - 32 - 100 = 368.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
