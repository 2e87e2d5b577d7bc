/*
 * Builds a constraint block that puts an element between the receiver reference's end and the
 * parent's end, matching the reference's top and bottom.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

fun ConstrainedLayoutReference.toConstraintEnd(): (ConstrainScope) -> Unit = { c: ConstrainScope ->
    c.start.linkTo(this.end)
    c.end.linkTo(c.parent.end)
    c.top.linkTo(this.top)
    c.bottom.linkTo(this.bottom)
}
