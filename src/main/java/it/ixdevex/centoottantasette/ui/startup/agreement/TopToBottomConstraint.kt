/*
 * Centres a composable horizontally in the real parent and puts its top under the bottom of the
 * given reference, which the field calls parent.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.Function1

class TopToBottomConstraint(val parent: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(parent.bottom)
    }
}
