/*
 * Pins a constrained element's top, start and end to its parent, leaving its bottom free for other
 * links.
 */
package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.constraintlayout.compose.ConstrainScope

object VideoItemBaseConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
