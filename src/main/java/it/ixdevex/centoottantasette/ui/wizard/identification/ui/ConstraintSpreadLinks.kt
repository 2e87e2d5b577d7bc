package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.q_2
import androidx.constraintlayout.compose.s_2

/**
 * scope.d and scope.f follow centerRef, and scope.g takes bias. Only scope.g is set to spread.
 */
class ConstraintSpreadLinks(
    val centerRef: f_2,
    val bias: h_2.a_2
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        s_2.a(scope.e, scope.c.e, 0f, 6)
        a0_2.a(scope.d, centerRef.d, 0f, 6)
        a0_2.a(scope.f, centerRef.f, 0f, 6)
        s_2.a(scope.g, bias, 0f, 6)
        scope.g(q_2("spread"))
    }
}
