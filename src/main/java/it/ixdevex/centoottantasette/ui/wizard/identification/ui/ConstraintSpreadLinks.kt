/*
 * Stretches an element from the parent's top down to the bias anchor, with its start and end
 * matching centerRef's own edges.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstraintSpreadLinks(
    val centerRef: ConstrainedLayoutReference,
    val bias: ConstraintLayoutBaseScope.HorizontalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(centerRef.start)
        scope.end.linkTo(centerRef.end)
        scope.bottom.linkTo(bias)
        // fillToConstraints makes the element exactly as wide as centerRef, because both
        // horizontal links go to centerRef's edges. The height is not set here.
        scope.width = Dimension.fillToConstraints
    }
}
