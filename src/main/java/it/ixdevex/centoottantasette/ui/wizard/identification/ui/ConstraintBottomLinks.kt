package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.s_2

/**
 * scope.e is left unlinked. scope.d targets startRef.f and scope.f targets endRef.d.
 */
class ConstraintBottomLinks(
    val startRef: f_2,
    val endRef: f_2,
    val bottomRef: f_2
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        a0_2.a(scope.d, startRef.f, 0f, 6)
        a0_2.a(scope.f, endRef.d, 0f, 6)
        s_2.a(scope.g, bottomRef.e, 0f, 6)
    }
}
