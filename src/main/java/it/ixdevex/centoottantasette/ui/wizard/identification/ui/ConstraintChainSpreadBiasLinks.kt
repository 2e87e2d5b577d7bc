/*
 * Stretches an element from startRef's bottom down to the parent's bottom, with its horizontal
 * links from startRef's end to endRef's end.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintChainSpreadBiasLinks(
    val startRef: ConstrainedLayoutReference,
    val endRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Links all four sides at once without margin
        scope.linkTo(
            start = startRef.end,
            top = startRef.bottom,
            end = endRef.end,
            bottom = scope.parent.bottom
        )
        // matchParent gives the element the parent's full width whatever its start and end links
        // say. The height fills the space between startRef's bottom and the parent's bottom.
        scope.width = Dimension.matchParent
        scope.height = Dimension.fillToConstraints
    }
}
