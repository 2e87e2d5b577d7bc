package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Adds two links from the scope to reference and then one to the parent, each with 0.0f and 6.
 */
class ReferenceConstraints(
    private val reference: ConstrainedLayoutReference,
    private val centered: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        androidx.constraintlayout.compose.s_2.a(constrainScope.e, reference.e, 0.0f, 6)
        // The second link to reference is added only when centered is true.
        if (centered) {
            androidx.constraintlayout.compose.s_2.a(constrainScope.g, reference.g, 0.0f, 6)
        }
        androidx.constraintlayout.compose.a0_2.a(constrainScope.f, constrainScope.parent.f, 0.0f, 6)
    }
}
