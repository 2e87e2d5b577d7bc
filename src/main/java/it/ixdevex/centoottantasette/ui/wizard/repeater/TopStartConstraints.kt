/*
 * Pins an element to its parent's top-start corner by linking its start and top to the parent;
 * being an object, one instance serves every use.
 */
package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.constraintlayout.compose.ConstrainScope

object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
