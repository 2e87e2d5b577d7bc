package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.q_2

/**
 * Mirror of ConstraintSpreadParentLinks, with bias going to scope.e. Both set scope.f to spread
 * and scope.g to parent.
 */
class ConstraintSpreadParentCenterLinks(
    val bias: h_2.a_2
) : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.start.linkTo(bias)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        scope.f(q_2("spread"))
        scope.g(q_2("parent"))
    }
}
