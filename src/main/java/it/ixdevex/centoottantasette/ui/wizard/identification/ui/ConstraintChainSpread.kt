package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.q_2

class ConstraintChainSpread(
    val startRef: f_2,
    val bias: h_2.a_2
) : Function1<e_2, Unit> {
    /**
     * bias is the second of the four targets, between scope.c.d and scope.c.f. Both scope.g and
     * scope.f become spread.
     */
    override fun invoke(scope: e_2) {
        // Links all four sides at once with a margin of 32
        e_2.e(
            scope,
            scope.c.d,
            bias,
            scope.c.f,
            startRef.g,
            32f,
            16240
        )
        scope.g(q_2("spread"))
        scope.f(q_2("spread"))
    }
}
