/*
 * Constraint block with two references: horizontally the start edge sits 8 dp after the first
 * reference's end, while vertically the top aligns with the second reference's top, so each axis
 * can follow a different element.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainFirstSection(
    private val constraintRef: ConstrainedLayoutReference,
    private val constraintRefTop: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(constraintRef.end, margin = 8.dp)
        scope.top.linkTo(constraintRefTop.top)
    }
}
