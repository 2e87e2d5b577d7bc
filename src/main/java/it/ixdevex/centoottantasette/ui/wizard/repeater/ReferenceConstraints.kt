/*
 * Places an element directly below a reference: its top links to the reference's bottom, and its
 * start and end link to the reference's start and end, so it shares the reference's horizontal
 * span.
 */
package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceConstraints(val references: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {

        constrainAs.start.linkTo(references.start)

        constrainAs.top.linkTo(references.bottom)

        constrainAs.end.linkTo(references.end)
    }
}
