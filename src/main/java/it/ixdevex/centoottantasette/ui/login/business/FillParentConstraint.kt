/*
 * Centres a composable horizontally between the parent's start and end edges; it adds no vertical
 * link and leaves the width unchanged.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraint : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
