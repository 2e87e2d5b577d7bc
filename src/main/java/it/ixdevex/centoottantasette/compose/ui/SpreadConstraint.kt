/*
 * Builds a constraint block that starts after one anchor and is centred vertically. Its width
 * fills up to a second anchor when spread is true, or up to the parent's end otherwise.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private fun SpreadConstraint(
    startAnchor: ConstrainedLayoutReference,
    spread: Boolean,
    endAnchor: ConstrainedLayoutReference,
): ConstrainScope.() -> Unit {
    return {
        start.linkTo(startAnchor.end)
        end.linkTo(if (spread) endAnchor.start else parent.end)
        width = Dimension.fillToConstraints
        centerVerticallyTo(parent)
    }
}
