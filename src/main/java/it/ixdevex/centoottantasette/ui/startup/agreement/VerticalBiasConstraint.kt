/*
 * Fits a composable between the parent's top and the given reference's top, with bias 0.1: 400 px
 * of free space puts it 40 px below the top.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.Function1

class VerticalBiasConstraint(val parent: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(parent.top)
        scope.verticalBias = 0.1f
    }
}
