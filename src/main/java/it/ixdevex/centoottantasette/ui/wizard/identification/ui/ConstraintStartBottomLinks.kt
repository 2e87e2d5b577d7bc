package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as f_2

/**
 * startRef supplies scope.e and scope.g, and endRef supplies scope.d and scope.f, each to the
 * field of the same name.
 */
class ConstraintStartBottomLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.top.linkTo(startRef.top)
        scope.start.linkTo(endRef.start)
        scope.end.linkTo(endRef.end)
        scope.bottom.linkTo(startRef.bottom)
    }
}
