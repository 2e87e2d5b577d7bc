/*
 * Aligns an element vertically with startRef, top to top and bottom to bottom. It aligns
 * horizontally with endRef, start to start and end to end.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintStartBottomLinks(
    val startRef: ConstrainedLayoutReference,
    val endRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(startRef.top)
        scope.start.linkTo(endRef.start)
        scope.end.linkTo(endRef.end)
        scope.bottom.linkTo(startRef.bottom)
    }
}
