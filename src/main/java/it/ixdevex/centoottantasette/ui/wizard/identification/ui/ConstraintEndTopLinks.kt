package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.f_2

class ConstraintEndTopLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<e_2, Unit> {
    /**
     * scope.e and scope.g both target the g field of their ref, and scope.d is never linked here.
     */
    override fun invoke(scope: e_2) {
        scope.start.linkTo(startRef.end)
        scope.end.linkTo(endRef.end)
        scope.bottom.linkTo(endRef.top)
    }
}
