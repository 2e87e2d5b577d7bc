/*
 * Constraint block with three references: horizontally it is linked from the first reference's
 * start to the second reference's end, which centres it across that span, and vertically its top
 * aligns with the third reference's top.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainThirdSection(
    private val constraintRefTopTop: ConstrainedLayoutReference,
    private val constraintRefBottomBottom: ConstrainedLayoutReference,
    private val constraintRefStartStart: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(constraintRefTopTop.start)
        scope.end.linkTo(constraintRefBottomBottom.end)
        scope.top.linkTo(constraintRefStartStart.top)
    }
}
