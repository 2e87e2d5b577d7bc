/*
 * Builds a constraint block that spans the parent's width and runs from the receiver reference's
 * top down to the parent's bottom.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

fun ConstrainedLayoutReference.toConstraintBottom(): (ConstrainScope) -> Unit = { c: ConstrainScope ->
    c.start.linkTo(c.parent.start)
    c.end.linkTo(c.parent.end)
    c.top.linkTo(this.top)
    c.bottom.linkTo(c.parent.bottom)
}
