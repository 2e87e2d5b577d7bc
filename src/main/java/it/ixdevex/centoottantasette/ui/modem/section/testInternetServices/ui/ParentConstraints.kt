/*
 * A stateless singleton that makes one call passing the scope and its c member.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import androidx.constraintlayout.compose.ConstrainScope

object ParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        ConstrainScope.c(scope, scope.c)
    }
}
