package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Two links go to reference and one to the parent, and then the "spread" setting is applied.
 */
class SpreadLabelConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        androidx.constraintlayout.compose.a0_2.a(constrainScope.d, reference.d, 0.0f, 6)
        androidx.constraintlayout.compose.a0_2.a(constrainScope.f, reference.f, 0.0f, 6)
        androidx.constraintlayout.compose.s_2.a(constrainScope.e, constrainScope.parent.e, 0.0f, 6)
        constrainScope.g(androidx.constraintlayout.compose.q_2("spread"))
    }
}
