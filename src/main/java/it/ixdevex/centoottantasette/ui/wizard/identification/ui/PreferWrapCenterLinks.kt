/*
 * Centres an element in the parent on both axes by linking all four sides to the parent's matching
 * edges.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object PreferWrapCenterLinks : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // preferredWrapContent uses the content's width but lets the start and end constraints
        // shrink it when the content is wider than the parent.
        scope.width = Dimension.preferredWrapContent
    }
}
