package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.q_2
import androidx.constraintlayout.compose.s_2

/**
 * Every link targets startRef, each to the field of the same name. scope.e stays unlinked, scope.g
 * is set to parent and scope.f to spread.
 */
class ConstraintParentSpreadLinks(
    val startRef: f_2
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        a0_2.a(scope.d, startRef.d, 0f, 6)
        a0_2.a(scope.f, startRef.f, 0f, 6)
        s_2.a(scope.g, startRef.g, 0f, 6)
        scope.g(q_2("parent"))
        scope.f(q_2("spread"))
    }
}
