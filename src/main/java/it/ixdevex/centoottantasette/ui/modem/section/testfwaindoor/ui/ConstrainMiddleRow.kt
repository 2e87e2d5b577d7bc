/*
 * Constraint block that links both start and end to the first reference's edges, which centres the
 * composable across that element's width, and aligns its top with the second reference's top.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainMiddleRow(
    private val constraintRefTop: ConstrainedLayoutReference,
    private val constraintRefStart: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(constraintRefTop.start)
        scope.end.linkTo(constraintRefTop.end)
        scope.top.linkTo(constraintRefStart.top)
    }
}
