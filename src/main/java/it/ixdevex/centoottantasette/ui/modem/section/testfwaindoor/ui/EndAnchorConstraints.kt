/*
 * Constrain block that centers an element vertically on `$refs` by linking both its top and
 * bottom, and pins its end to the parent's end.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EndAnchorConstraints(val `$refs`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        scope.top.linkTo(this.`$refs`.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(this.`$refs`.bottom)
    }
}
