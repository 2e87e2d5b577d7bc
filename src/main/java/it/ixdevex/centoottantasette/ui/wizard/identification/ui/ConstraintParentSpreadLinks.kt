/*
 * Aligns an element's start, end and bottom with the same edges of startRef, so it shares
 * startRef's bottom edge.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintParentSpreadLinks(
    val startRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startRef.start)
        scope.end.linkTo(startRef.end)
        scope.bottom.linkTo(startRef.bottom)
        // The width takes the parent's full width even though start and end follow startRef. The
        // height fills the space its constraints allow.
        scope.width = Dimension.matchParent
        scope.height = Dimension.fillToConstraints
    }
}
