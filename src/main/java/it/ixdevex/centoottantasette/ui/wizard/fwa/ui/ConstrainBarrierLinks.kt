/*
 * Pins an element's top edge to its parent's top and its absolute left edge to the parent's
 * absolute left.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainBarrierLinks : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.absoluteLeft.linkTo(constrainAs.parent.absoluteLeft)
    }
}
