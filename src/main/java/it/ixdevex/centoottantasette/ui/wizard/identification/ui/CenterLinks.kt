package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope as e_2

/**
 * The body matches CenterHorizontalLinks, so editing one alone makes them diverge.
 */
object CenterLinks : Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }
}
