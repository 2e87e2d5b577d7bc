package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.q_2
import androidx.constraintlayout.compose.s_2

/**
 * Mirror of ConstraintSpreadParentLinks, with bias going to scope.e. Both set scope.f to spread
 * and scope.g to parent.
 */
class ConstraintSpreadParentCenterLinks(
    val bias: h_2.a_2
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        s_2.a(scope.e, bias, 0f, 6)
        a0_2.a(scope.d, scope.c.d, 0f, 6)
        a0_2.a(scope.f, scope.c.f, 0f, 6)
        s_2.a(scope.g, scope.c.g, 0f, 6)
        scope.f(q_2("spread"))
        scope.g(q_2("parent"))
    }
}
