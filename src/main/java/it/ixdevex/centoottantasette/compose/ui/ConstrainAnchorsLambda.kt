package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constrain anchors lambda: fills the parent horizontally from its top down to the top of [constraintSet].
 */
internal class ConstrainAnchorsLambda(
    private val constraintSet: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * The bottom links to the top of constraintSet, not the parent, so this element's height ends
     * where constraintSet begins.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(constraintSet.top)
    }
}
