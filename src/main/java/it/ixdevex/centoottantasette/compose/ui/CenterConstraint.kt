/*
 * Constraint block pinning an element to its parent's start, top and bottom edges.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope

private val CenterConstraint: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
