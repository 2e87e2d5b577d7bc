package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as f_2

class ConstraintEndTopLinks(
    val startRef: f_2,
    val endRef: f_2
) : Function1<e_2, Unit> {
    /**
     * scope.e and scope.g both target the g field of their ref, and scope.d is never linked here.
     */
    override fun invoke(scope: e_2) {
        scope.top.linkTo(startRef.bottom)
        scope.bottom.linkTo(endRef.bottom)
        scope.end.linkTo(endRef.start)
    }
}
