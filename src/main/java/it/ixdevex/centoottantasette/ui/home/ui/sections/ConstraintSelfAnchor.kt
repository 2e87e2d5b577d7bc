/*
 * Constraint block that centres a composable on its parent along both axes.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.constraintlayout.compose.ConstrainScope

internal val ConstraintSelfAnchor: ConstrainScope.() -> Unit = {
    centerTo(parent)
}
