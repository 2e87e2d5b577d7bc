/*
 * Links a composable's top to the parent's top and sets no horizontal edge, so horizontal
 * placement falls to the layout's default.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.constraintlayout.compose.ConstrainScope

internal object TopAnchorConstraint : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
