/*
 * Anchors the bottom edge to the parent's bottom, exactly as BottomAlignConstraint does.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Function1

object BottomConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
