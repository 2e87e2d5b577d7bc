package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.q_2

class ConstraintChainSpreadBiasLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<e_2, Unit> {
    /**
     * Targets come only from the refs' f and g fields plus scope.c.g. scope.g becomes parent and
     * scope.f spread.
     */
    override fun invoke(scope: e_2) {
        // Links all four sides at once without margin
        e_2.e(
            scope,
            startRef.f,
            startRef.g,
            endRef.f,
            scope.c.g,
            0f,
            16368
        )
        scope.g(q_2("parent"))
        scope.f(q_2("spread"))
    }
}
