/*
 * Places a composable under a reference and links its bottom to the parent's bottom; with both
 * vertical edges linked, ConstraintLayout by default centres it in the space between them.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class GroupConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchors.bottom)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
