/*
 * Constrain block placing an element immediately before `$refs`, with its end on the start of
 * `$refs`, and centered vertically on `$refs` through top and bottom links.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopBottomConstraints(val `$refs`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        scope.end.linkTo(this.`$refs`.start)
        scope.top.linkTo(this.`$refs`.top)
        scope.bottom.linkTo(this.`$refs`.bottom)
    }
}
