/*
 * Centres an element vertically in the parent and horizontally between two siblings. Its start
 * follows startRef's end and its end meets endRef's start.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintEndLinks(
    val startRef: ConstrainedLayoutReference,
    val endRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(startRef.end)
        scope.end.linkTo(endRef.start)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
