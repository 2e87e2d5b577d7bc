/*
 * Constrain block putting an element 12dp below `$refs` and aligning its start with the parent's
 * start, so `$refs` does not set its horizontal position.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomEndConstraints(val `$refs`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        scope.top.linkTo(this.`$refs`.bottom, 12.dp)
        scope.start.linkTo(scope.parent.start)
    }
}
