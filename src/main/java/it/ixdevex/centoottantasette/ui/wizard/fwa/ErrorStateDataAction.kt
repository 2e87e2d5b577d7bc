/*
 * Context callback that does nothing when invoked.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.content.Context

internal object ErrorStateDataAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Default action: does nothing.
    }
}
