package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The second link to reference is added only when hasEnd is true. The final link always targets
 * the parent.
 */
class StartConstraints(
    private val reference: ConstrainedLayoutReference,
    private val hasEnd: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        androidx.constraintlayout.compose.s_2.a(constrainScope.e, reference.e, 0.0f, 6)
        if (hasEnd) {
            androidx.constraintlayout.compose.s_2.a(constrainScope.g, reference.g, 0.0f, 6)
        }
        androidx.constraintlayout.compose.a0_2.a(constrainScope.f, constrainScope.parent.f, 0.0f, 6)
    }
}
