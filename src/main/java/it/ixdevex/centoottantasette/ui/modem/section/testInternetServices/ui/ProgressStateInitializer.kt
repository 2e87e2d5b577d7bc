/*
 * Supplies the starting value for saved progress: a new mutable float state set to 0.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

internal object ProgressStateInitializer : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(0f)
}
