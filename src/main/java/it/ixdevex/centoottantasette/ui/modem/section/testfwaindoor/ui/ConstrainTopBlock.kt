/*
 * Supplies a ConstrainScope lambda that links an element's anchors e and g to the same anchors of
 * the `is service running` reference, and its anchor d to the parent.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopBlock(val `is service running`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.e.linkTo(`is service running`.e)
        constrainAs.d.linkTo(constrainAs.parent.d)
        constrainAs.g.linkTo(`is service running`.g)
    }
}
