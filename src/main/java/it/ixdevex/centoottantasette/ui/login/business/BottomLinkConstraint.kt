/*
 * Same effect as BottomAnchorConstraint: it links the constrained item's top to the bottom of the
 * reference passed in, so the item sits underneath it.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomLinkConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchors.bottom)
    }
}
