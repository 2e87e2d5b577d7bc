package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.s_2

/**
 * startRef supplies scope.e and scope.g, and endRef supplies scope.d and scope.f, each to the
 * field of the same name.
 */
class ConstraintStartBottomLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        s_2.a(scope.e, startRef.e, 0f, 6)
        a0_2.a(scope.d, endRef.d, 0f, 6)
        a0_2.a(scope.f, endRef.f, 0f, 6)
        s_2.a(scope.g, startRef.g, 0f, 6)
    }
}
