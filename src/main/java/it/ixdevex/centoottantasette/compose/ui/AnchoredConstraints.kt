/*
 * Wraps a ConstraintLayout constrain block as a reusable function object. Invoking it on a
 * ConstrainScope places the element after startAnchor and above bottomAnchor, and stretches its
 * width between its start and end links.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AnchoredConstraints(val startAnchor: ConstrainedLayoutReference,
                          val chained: Boolean,
                          val endAnchor: ConstrainedLayoutReference,
                          val bottomAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startAnchor.end)
            // When chained, the end stops at endAnchor's start. Otherwise it stops at the parent's
            // end.
            end.linkTo(if (chained) endAnchor.start else parent.end)
            bottom.linkTo(bottomAnchor.top)
            width = Dimension.fillToConstraints
        }
    }
}
