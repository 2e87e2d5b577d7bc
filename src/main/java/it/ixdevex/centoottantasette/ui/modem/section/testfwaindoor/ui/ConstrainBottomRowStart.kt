/*
 * Constraint block that places a composable beside the referenced element: the tops are aligned
 * and the start edge sits 8 dp past the reference's end.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBottomRowStart(
    private val constraintRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(constraintRef.top)
        scope.start.linkTo(constraintRef.end, margin = 8.dp)
    }
}
