/*
 * Constraint block that places a composable directly under a given reference by linking its top to
 * that reference's bottom; no other edge is set.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomAnchorConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchors.bottom)
    }
}
