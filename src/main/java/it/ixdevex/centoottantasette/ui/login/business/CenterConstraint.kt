/*
 * Pins a composable to the parent's top and end edges, which puts it in the top-end corner; start
 * and bottom stay unlinked.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterConstraint : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        val parent = constrainAs.parent
        constrainAs.top.linkTo(parent.top)
        constrainAs.end.linkTo(parent.end)
    }
}
