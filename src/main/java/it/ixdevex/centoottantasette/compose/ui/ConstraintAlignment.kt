/*
 * Hands ConstraintLayout a constraint block as a function object. The item is always pinned to the
 * parent's bottom, and horizontally it either spans the parent or starts at the anchor's start.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintAlignment(
    private val anchorRef: ConstrainedLayoutReference,
    private val isStartAnchored: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(
                if (isStartAnchored) parent.start
                else anchorRef.start
            )
            // Linking both edges to the parent centers the item.
            if (isStartAnchored) {
                end.linkTo(parent.end)
            }
            bottom.linkTo(parent.bottom)
        }
    }
}
