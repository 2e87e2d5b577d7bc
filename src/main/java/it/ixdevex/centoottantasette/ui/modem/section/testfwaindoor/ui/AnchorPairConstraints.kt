/*
 * Constrain block placing an element 12dp below the bottom of `$previousRef` and 8dp after the end
 * of `$topAnchor`, applied through constrainAs with a ConstrainScope receiver.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class AnchorPairConstraints(val `$previousRef`: ConstrainedLayoutReference, val `$topAnchor`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(`$this$constrainAs`: ConstrainScope) {
        val scope = `$this$constrainAs`
        scope.top.linkTo(this.`$previousRef`.bottom, 12.dp)
        scope.start.linkTo(this.`$topAnchor`.end, 8.dp)
    }
}
