/*
 * Places an element from startRef's bottom down to endRef's bottom, with its end against endRef's
 * start. No start link is set.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintEndTopLinks(
    val startRef: ConstrainedLayoutReference,
    val endRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(startRef.bottom)
        scope.bottom.linkTo(endRef.bottom)
        scope.end.linkTo(endRef.start)
    }
}
