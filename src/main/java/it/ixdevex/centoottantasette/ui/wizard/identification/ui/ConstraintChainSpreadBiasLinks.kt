package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as f_2
import androidx.constraintlayout.compose.Dimension

class ConstraintChainSpreadBiasLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<e_2, Unit> {
    /**
     * Targets come only from the refs' f and g fields plus scope.c.g. scope.g becomes parent and
     * scope.f spread.
     */
    override fun invoke(scope: e_2) {
        // Links all four sides at once without margin
        scope.linkTo(
            start = startRef.end,
            top = startRef.bottom,
            end = endRef.end,
            bottom = scope.parent.bottom
        )
        scope.width = Dimension.matchParent
        scope.height = Dimension.fillToConstraints
    }
}
