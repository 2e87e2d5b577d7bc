/*
 * Constraint block that centers a layout element on its parent on both axes.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.constraintlayout.compose.ConstrainScope

object LoadingCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(e: ConstrainScope) {
        e.centerTo(e.parent)
    }
}
