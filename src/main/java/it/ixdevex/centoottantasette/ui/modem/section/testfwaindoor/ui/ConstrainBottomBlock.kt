/*
 * Supplies a ConstrainScope lambda that places an element against the `is service running`
 * reference: 8 dp from its anchor g, and sharing its anchors f and d.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBottomBlock(val `is service running`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.e.linkTo(`is service running`.g, 8.dp)
        constrainAs.f.linkTo(constrainAs.parent.f)
        constrainAs.f.linkTo(`is service running`.f)
        constrainAs.d.linkTo(`is service running`.d)
    }
}
