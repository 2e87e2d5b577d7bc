/*
 * Runs the same two steps as CenterAroundAnchorConstraints: a call with the scope and its c
 * member, then the stored anchor passed twice with zero offset.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.h_2

class CenterAroundReferenceConstraints(
    private val centerAnchor: h_2.b_2
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        ConstrainScope.c(scope, scope.c)
        val anchor = centerAnchor
        ConstrainScope.d(scope, anchor, anchor, 0f, 124)
    }
}
