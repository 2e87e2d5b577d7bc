/*
 * Constrain block pinning an element to the parent's top with its end touching the start of
 * `$refs`, so it sits just before `$refs` in reading order.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class InnerAnchorConstraints(val `$refs`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(this.`$refs`.start)
    }
}
