package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as f_2

/**
 * scope.e is left unlinked. scope.d targets startRef.f and scope.f targets endRef.d.
 */
class ConstraintBottomLinks(
    val startRef: f_2,
    val endRef: f_2,
    val bottomRef: f_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.start.linkTo(startRef.end)
        scope.end.linkTo(endRef.start)
        scope.bottom.linkTo(bottomRef.top)
    }
}
