/*
 * Constraint block that aligns the composable's top with the first reference's top and its start
 * with the second reference's start, leaving its end and bottom unconstrained.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopRow(
    private val constraintRefStart: ConstrainedLayoutReference,
    private val constraintRefBottom: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(constraintRefStart.top)
        scope.start.linkTo(constraintRefBottom.start)
    }
}
