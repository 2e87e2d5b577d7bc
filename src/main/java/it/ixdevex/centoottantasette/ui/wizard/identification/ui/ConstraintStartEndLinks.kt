package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.s_2

/**
 * scope.e and scope.f target startRef, scope.d targets scope.c, and only scope.g uses endRef.
 */
class ConstraintStartEndLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // In these files s_2.a only receives scope.e or scope.g, and a0_2.a only scope.d or
        // scope.f.
        s_2.a(scope.e, startRef.e, 0f, 6)
        a0_2.a(scope.f, startRef.d, 0f, 6)
        a0_2.a(scope.d, scope.c.d, 0f, 6)
        s_2.a(scope.g, endRef.e, 0f, 6)
    }
}
