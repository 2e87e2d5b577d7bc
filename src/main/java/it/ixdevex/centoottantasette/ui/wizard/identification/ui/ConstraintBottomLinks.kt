package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.f_2

/**
 * scope.e is left unlinked. scope.d targets startRef.f and scope.f targets endRef.d.
 */
class ConstraintBottomLinks(
    val startRef: f_2,
    val endRef: f_2,
    val bottomRef: f_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.top.linkTo(startRef.bottom)
        scope.bottom.linkTo(endRef.top)
        scope.end.linkTo(bottomRef.start)
    }
}
