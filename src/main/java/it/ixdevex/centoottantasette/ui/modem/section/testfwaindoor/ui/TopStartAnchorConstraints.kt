/*
 * Constrain block placing an element just after `$refs`, with its start on the end of `$refs`, and
 * centered vertically on `$refs` through top and bottom links.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopStartAnchorConstraints(val `$refs`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        scope.top.linkTo(this.`$refs`.top)
        scope.start.linkTo(this.`$refs`.end)
        scope.bottom.linkTo(this.`$refs`.bottom)
    }
}
