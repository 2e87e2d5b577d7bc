package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.f_2

/**
 * scope.e and scope.g follow scope.c, and startRef and endRef bound scope.d and scope.f.
 */
class ConstraintEndLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(startRef.bottom)
        scope.bottom.linkTo(endRef.top)
        scope.end.linkTo(scope.parent.end)
    }
}
