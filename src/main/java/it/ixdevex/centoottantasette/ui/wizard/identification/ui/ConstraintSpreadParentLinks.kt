package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.q_2
import androidx.constraintlayout.compose.s_2

/**
 * Differs from ConstraintSpreadParentCenterLinks only in that scope.g, not scope.e, takes bias in
 * place of scope.c.
 */
class ConstraintSpreadParentLinks(
    val bias: h_2.a_2
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        s_2.a(scope.e, scope.c.e, 0f, 6)
        a0_2.a(scope.d, scope.c.d, 0f, 6)
        a0_2.a(scope.f, scope.c.f, 0f, 6)
        s_2.a(scope.g, bias, 0f, 6)
        scope.f(q_2("spread"))
        scope.g(q_2("parent"))
    }
}
