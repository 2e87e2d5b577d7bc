/*
 * Places an element between two siblings: its start follows startRef's end, its end meets endRef's
 * start, and its bottom rests on bottomRef's top.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBottomLinks(
    val startRef: ConstrainedLayoutReference,
    val endRef: ConstrainedLayoutReference,
    val bottomRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startRef.end)
        scope.end.linkTo(endRef.start)
        scope.bottom.linkTo(bottomRef.top)
    }
}
