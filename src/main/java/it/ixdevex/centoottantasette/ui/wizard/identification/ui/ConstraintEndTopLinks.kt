package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.s_2

class ConstraintEndTopLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<ConstrainScope, Unit> {
    /**
     * scope.e and scope.g both target the g field of their ref, and scope.d is never linked here.
     */
    override fun invoke(scope: ConstrainScope) {
        s_2.a(scope.e, startRef.g, 0f, 6)
        s_2.a(scope.g, endRef.g, 0f, 6)
        a0_2.a(scope.f, endRef.d, 0f, 6)
    }
}
