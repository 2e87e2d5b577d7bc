package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links the top to the parent's top and the end to the parent's end.
 */
internal object ConstrainStartEndLambda : (ConstrainScope) -> Unit {
    /**
     * Only top and end are linked, so the element sits in the parent's top-end corner.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
