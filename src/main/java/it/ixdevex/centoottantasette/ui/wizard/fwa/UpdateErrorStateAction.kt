/*
 * Context callback that does nothing; passed as the action to setErrorState.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.content.Context

internal object UpdateErrorStateAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Default action: does nothing.
    }
}
