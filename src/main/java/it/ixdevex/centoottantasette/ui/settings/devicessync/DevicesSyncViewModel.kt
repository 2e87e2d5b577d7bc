/*
 * Keeps the devices-sync settings screen state in a StateFlow. The init block first seeds it from
 * the stored preference and wires the two callbacks. Then each emission of the remote config
 * observable recomputes the remote-disabled notice and the checked flag from deviceSync().
 * Toggling the switch writes the preference, updates the state and passes a TrackInfo marked ON or
 * OFF to ComponentFactory.trackError.
 */
package it.ixdevex.centoottantasette.ui.settings.devicessync

import android.content.Context
import config.ModemConfigService
import config.ModemConfigService.deviceSync
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.preferences.UserPreferences
import app.tracking.TrackInfo
import app.util.ComponentFactory

class DevicesSyncViewModel(private val prefs: UserPreferences) : BaseViewModel() {
    data class Data(
        val isSyncChecked: Boolean = false,
        val isSyncRemotelyDisabledVisible: Boolean = false,
        val onSyncChecked: (Boolean) -> Unit = {},
        val onPrivacyPolicyClicked: (Context) -> Unit = {},
    )

    /**
     * Only this class writes the mutable flow; the UI collects the read-only view exposed as
     * state.
     */
    private val uiState: MutableStateFlow<Data> = MutableStateFlow(Data())
    val state = uiState.asStateFlow()

    init {
        uiState.value = Data(
            isSyncChecked = prefs.devicesSyncEnabled,
            isSyncRemotelyDisabledVisible = false,
            onSyncChecked = ::onSyncChecked,
            onPrivacyPolicyClicked = ::onPrivacyPolicyClicked,
        )
        addDisposable(ModemConfigService
            .remoteCfg
            .observe()
            .subscribe {
                // The stored preference is never changed here. For example, stored true with
                // deviceSync() false gives an unchecked switch and a visible notice.
                uiState.value
                    .copy(
                        isSyncRemotelyDisabledVisible = !deviceSync(),
                        isSyncChecked = prefs.devicesSyncEnabled && deviceSync(),
                    ).let { uiState.value = it }
            }
        )
    }

    private fun onSyncChecked(checked: Boolean) {
        prefs.devicesSyncEnabled = checked
        // Sets checked directly without consulting deviceSync(), so the value shown can differ
        // from the config until the next emission recomputes it.
        uiState.value = uiState.value.copy(isSyncChecked = checked)
        ComponentFactory.trackError(
            TrackInfo("ExampleApp:Impostazioni:Dispositivi Sync ${if (checked) "ON" else "OFF"}", "Utils", "Sync")
        )
    }

    private fun onPrivacyPolicyClicked(activityContext: Context) {
        TODO()
    }
}
