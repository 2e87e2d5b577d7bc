package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as f_2

/**
 * scope.e and scope.f target startRef, scope.d targets scope.c, and only scope.g uses endRef.
 */
class ConstraintStartEndLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        // In these files s_2.a only receives scope.e or scope.g, and a0_2.a only scope.d or
        // scope.f.
        scope.top.linkTo(startRef.top)
        scope.end.linkTo(startRef.start)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(endRef.top)
    }
}
