package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.q_2

/**
 * Differs from ConstraintSpreadParentCenterLinks only in that scope.g, not scope.e, takes bias in
 * place of scope.c.
 */
class ConstraintSpreadParentLinks(
    val bias: h_2.a_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(bias)
        scope.f(q_2("spread"))
        scope.g(q_2("parent"))
    }
}
