/*
 * Constraint block for ConstraintLayout: when invoked with a ConstrainScope, it links the
 * composable's start edge to the referenced element's end edge with no margin.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBottomRowEnd(
    private val constraintRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(constraintRef.end)
    }
}
