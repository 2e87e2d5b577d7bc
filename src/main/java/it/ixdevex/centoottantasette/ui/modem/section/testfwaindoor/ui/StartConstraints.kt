/*
 * Constrain block that only pins the element's top to the bottom of `$refs`, leaving its
 * horizontal placement unconstrained.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartConstraints(val `$refs`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        scope.top.linkTo(this.`$refs`.bottom)
    }
}
