/*
 * Constrains an element from the top of the first reference to the bottom of the second and
 * centres it horizontally on the first; the names given to these two references are not checked
 * against what callers pass.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainWithRefs(
    private val background: ConstrainedLayoutReference,
    private val internet: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(background.top)
        constrainAs.centerHorizontallyTo(background)
        constrainAs.bottom.linkTo(internet.bottom)
        // Percent is relative to the parent's width: a 400dp parent gives a 324dp-wide element.
        constrainAs.width = Dimension.percent(0.81f)
    }
}
