/*
 * Pins a layout reference's top and end edges to its parent's, so it sits in the parent's top-end
 * corner.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParentRef : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        val parent = constrainAs.parent
        constrainAs.top.linkTo(parent.top)
        constrainAs.end.linkTo(parent.end)
    }
}
