/*
 * Constraint block that spans the parent's full width and pins the element to its top.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import androidx.constraintlayout.compose.ConstrainScope

val DefaultLambda = { c: ConstrainScope ->
    c.start.linkTo(c.parent.start)
    c.end.linkTo(c.parent.end)
    c.top.linkTo(c.parent.top)
}
