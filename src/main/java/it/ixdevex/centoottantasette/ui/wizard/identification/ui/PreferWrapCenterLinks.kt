package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.q_2
import androidx.constraintlayout.compose.s_2

/**
 * All four fields follow scope.c. Only scope.g is given a string, preferWrap, and scope.f is given
 * none.
 */
object PreferWrapCenterLinks : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        s_2.a(scope.e, scope.c.e, 0f, 6)
        s_2.a(scope.g, scope.c.g, 0f, 6)
        a0_2.a(scope.d, scope.c.d, 0f, 6)
        a0_2.a(scope.f, scope.c.f, 0f, 6)
        scope.g(q_2("preferWrap"))
    }
}
