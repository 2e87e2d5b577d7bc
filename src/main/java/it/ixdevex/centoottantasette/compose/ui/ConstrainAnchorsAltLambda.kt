package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constrain anchors alt lambda: fills the parent horizontally from the bottom of [constraintSet] down to the
 * parent's bottom.
 */
internal class ConstrainAnchorsAltLambda(
    private val constraintSet: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The top starts at constraintSet's bottom while the bottom pins to the parent, so the
        // element fills the space below constraintSet.
        scope.top.linkTo(constraintSet.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
