/*
 * Places a composable centred horizontally in its parent, with its top edge on the parent's top.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.Function1

object TopConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val r: ConstrainedLayoutReference = scope.parent
        scope.centerHorizontallyTo(r)
        scope.top.linkTo(r.top)
    }
}
