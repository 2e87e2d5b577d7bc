/*
 * Makes one call with the scope and its c member, links the top edge to the start anchor and the
 * bottom edge to the end anchor, then passes g a value built from "spread".
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.q_2

class SpreadChainConstraints(
    private val startAnchor: h_2.b_2,
    private val endAnchor: h_2.b_2
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        ConstrainScope.c(scope, scope.c)

        scope.top.linkTo(startAnchor)
        scope.bottom.linkTo(endAnchor)
        scope.g(q_2("spread"))
    }
}
