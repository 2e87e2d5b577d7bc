/*
 * Places an element between the parent's start and startRef's start. Vertically it runs from
 * startRef's top down to endRef's top.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintStartEndLinks(
    val startRef: ConstrainedLayoutReference,
    val endRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(startRef.top)
        scope.end.linkTo(startRef.start)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(endRef.top)
    }
}
