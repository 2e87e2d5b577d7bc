package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as f_2

/**
 * scope.e and scope.g follow scope.c, and startRef and endRef bound scope.d and scope.f.
 */
class ConstraintEndLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(startRef.end)
        scope.end.linkTo(endRef.start)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
