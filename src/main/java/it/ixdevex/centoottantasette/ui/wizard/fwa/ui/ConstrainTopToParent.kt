/*
 * A reusable constrainAs block whose only step passes the scope's parent reference to b.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.b(constrainAs.parent)
    }
}
