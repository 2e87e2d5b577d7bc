/*
 * Constrain block placing an element right below `$refs` and horizontally between the start and
 * end of `$refs`.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BiasConstraints(val `$refs`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        scope.start.linkTo(this.`$refs`.start)
        scope.end.linkTo(this.`$refs`.end)
        // Both sides are linked, so 0.82 shifts the element most of the way toward the end of
        // `$refs` instead of centering it at 0.5.
        scope.horizontalBias = 0.82f
        scope.top.linkTo(this.`$refs`.bottom)
    }
}
