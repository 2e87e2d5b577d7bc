/*
 * Constrain block that vertically centers an element on one of two references and places it just
 * after that reference's end. The reference is chosen when the block is constructed.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConditionalAnchorConstraints(val `$startRef`: ConstrainedLayoutReference, val `$endRef`: ConstrainedLayoutReference, val `$selectIsEmulator`: Boolean) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        // True picks `$startRef` and false picks `$endRef`; the early return stops both sets of
        // links from being applied.
        if (this.`$selectIsEmulator`) {
            scope.top.linkTo(this.`$startRef`.top)
            scope.start.linkTo(this.`$startRef`.end)
            scope.bottom.linkTo(this.`$startRef`.bottom)
            return
        }
        scope.top.linkTo(this.`$endRef`.top)
        scope.start.linkTo(this.`$endRef`.end)
        scope.bottom.linkTo(this.`$endRef`.bottom)
    }
}
