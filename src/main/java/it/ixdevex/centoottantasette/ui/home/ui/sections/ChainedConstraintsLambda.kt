/*
 * Constraint block that pins a composable to its parent's top-start corner, linking start and top
 * with zero margin.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal val ChainedConstraintsLambda: ConstrainScope.() -> Unit = {
    val spacing = 0.dp
    val parentRef = parent
    start.linkTo(parentRef.start, margin = spacing)
    top.linkTo(parentRef.top, margin = spacing)
}
