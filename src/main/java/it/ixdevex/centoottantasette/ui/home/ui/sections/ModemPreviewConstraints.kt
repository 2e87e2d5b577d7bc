package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Single shared constraint block for the model icon, used by every constrainAs call.
 */
object ModemPreviewConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Pin the item to the top-start corner of the parent
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
