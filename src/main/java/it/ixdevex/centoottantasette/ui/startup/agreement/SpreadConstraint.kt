/*
 * Stretches a composable between two siblings: top below startRef, bottom above endRef.
 * fillToConstraints sets its height to the gap, so startRef ending at 100 and endRef starting at
 * 600 give a height of 500.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.Function1

class SpreadConstraint
    (val startRef: ConstrainedLayoutReference, val endRef: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(startRef.bottom)
            bottom.linkTo(endRef.top)
            height = Dimension.fillToConstraints
        }
    }
}
