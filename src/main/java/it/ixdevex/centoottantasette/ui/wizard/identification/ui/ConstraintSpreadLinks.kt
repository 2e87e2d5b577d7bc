package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.q_2

/**
 * scope.d and scope.f follow centerRef, and scope.g takes bias. Only scope.g is set to spread.
 */
class ConstraintSpreadLinks(
    val centerRef: f_2,
    val bias: h_2.a_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(centerRef.top)
        scope.bottom.linkTo(centerRef.bottom)
        scope.end.linkTo(bias)
        scope.g(q_2("spread"))
    }
}
