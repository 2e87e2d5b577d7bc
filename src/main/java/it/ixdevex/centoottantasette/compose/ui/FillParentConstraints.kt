package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Adds three links from the scope to the matching parent members, each with 0.0f and 6.
 */
object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        val parent = constrainScope.parent
        androidx.constraintlayout.compose.a0_2.a(constrainScope.d, parent.d, 0.0f, 6)
        androidx.constraintlayout.compose.s_2.a(constrainScope.e, parent.e, 0.0f, 6)
        androidx.constraintlayout.compose.s_2.a(constrainScope.g, parent.g, 0.0f, 6)
    }
}
