package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SpreadConstraints(
    private val anchor: ConstrainedLayoutReference,
    private val otherAnchor: ConstrainedLayoutReference,
    private val spread: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Despite its name, this is the parent.
        val reference = constrainScope.parent
        constrainScope.top.linkTo(anchor.bottom)
        // The second link targets otherAnchor when spread is true and the parent otherwise.
        androidx.constraintlayout.compose.a0_2.a(
            constrainScope.f,
            if (spread) otherAnchor.d else reference.f,
            0.0f,
            6,
        )
        constrainScope.g(androidx.constraintlayout.compose.q_2("spread"))
        // This runs last, after both links and the "spread" setting.
        ConstrainScope.c(constrainScope, reference)
    }
}
