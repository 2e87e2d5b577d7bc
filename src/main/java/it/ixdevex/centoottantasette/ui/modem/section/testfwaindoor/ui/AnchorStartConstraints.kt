/*
 * Constrain block that pins only the element's top to the bottom of `$topAnchor`, leaving
 * horizontal placement to the layout's defaults.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class AnchorStartConstraints(val `$topAnchor`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        scope.top.linkTo(this.`$topAnchor`.bottom)
    }
}
