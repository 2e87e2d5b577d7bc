package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.s_2

/**
 * The body matches CenterHorizontalLinks, so editing one alone makes them diverge.
 */
object CenterLinks : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        s_2.a(scope.e, scope.c.e, 0f, 6)
        s_2.a(scope.g, scope.c.g, 0f, 6)
        a0_2.a(scope.f, scope.c.f, 0f, 6)
    }
}
