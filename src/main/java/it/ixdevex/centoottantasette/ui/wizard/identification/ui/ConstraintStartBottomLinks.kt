package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.f_2

/**
 * startRef supplies scope.e and scope.g, and endRef supplies scope.d and scope.f, each to the
 * field of the same name.
 */
class ConstraintStartBottomLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.start.linkTo(startRef.start)
        scope.top.linkTo(endRef.top)
        scope.bottom.linkTo(endRef.bottom)
        scope.end.linkTo(startRef.end)
    }
}
