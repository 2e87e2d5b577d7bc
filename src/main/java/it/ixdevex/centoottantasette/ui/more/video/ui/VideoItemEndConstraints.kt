/*
 * Pins a constrained element to its parent's bottom-end corner by linking only its bottom and end
 * edges, so its top and start stay unconstrained.
 */
package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable

object VideoItemEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val bottom: HorizontalAnchorable = scope.bottom
        val parent = scope.parent
        
        bottom.linkTo(parent.bottom)
        scope.end.linkTo(parent.end)
    }
}
