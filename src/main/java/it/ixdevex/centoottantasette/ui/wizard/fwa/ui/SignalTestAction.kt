package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel

/**
 * The LTE/5G signal test button's action: with both permissions held it starts the test and opens its dialog;
 * else it asks them the first time and then opens the permission dialog (as FwaPermissionCheckAction does).
 */
class SignalTestAction(
    private val context: Context,
    private val wizardState: WizardFwaViewModel.NavigationEvents,
    private val permissionsToRequest: List<String>,
    private val alertDialog: MutableState<Boolean>,
    private val permissionDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (permissionsToRequest.isEmpty()) {
            wizardState.onSignalTest(context)
            alertDialog.value = true
        } else if (!wizardState.permissionsRequested) {
            wizardState.requestPermissions()
        } else {
            permissionDialog.value = true
        }
    }
}
