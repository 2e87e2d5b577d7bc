/*
 * Sets the shared read flag to true; nothing here ever clears it.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.compose.runtime.MutableState

class MarkAgreementRead(val readState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        readState.value = true
    }
}
