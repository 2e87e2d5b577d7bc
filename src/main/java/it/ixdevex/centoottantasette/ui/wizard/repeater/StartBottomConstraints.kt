/*
 * Places an element after a reference: its start links to the reference's end and its top to the
 * parent's top, and its bottom is left unconstrained.
 */
package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StartBottomConstraints(val references: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(references.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
