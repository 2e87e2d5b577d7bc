/*
 * Holds the state shared by the Wi-Fi backup screen: a replaying BackupUiState stream delivered on
 * the main thread, the cli and band configs filled by BackupStateMapper, and modemParams from a
 * subscription started at construction.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import io.reactivex.android.schedulers.AndroidSchedulers
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import app.tracking.ModemParams

class WifiBackupViewModel(val modemRepository: ModemRepository) : BaseViewModel() {
    /**
     * A BehaviorSubject replays its last state, so an observer attaching later still gets the
     * current screen.
     */
    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<BackupUiState>()
    val stateStream = stateSubject.observeOn(AndroidSchedulers.mainThread())
    var cli = ""
    /**
     * Starts with only four EMPTY bands; Main6 and Guest6 appear only once reported, so readers go
     * through orEmpty.
     */
    val wifiConfigs = linkedMapOf<WiFiChannel.WifiType, WifiBackupList.WifiConfig?>(
            WiFiChannel.WifiType.Main24 to WifiBackupList.WifiConfig.EMPTY,
            WiFiChannel.WifiType.Main5 to WifiBackupList.WifiConfig.EMPTY,
            WiFiChannel.WifiType.Guest24 to WifiBackupList.WifiConfig.EMPTY,
            WiFiChannel.WifiType.Guest5 to WifiBackupList.WifiConfig.EMPTY)

    /**
     * Assigned only by the subscription callback; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modemParams: ModemParams

    private fun subscribeToModemState() {
        subscribeToModem(modemRepository) { modemParams = it }
    }

    init {
        subscribeToModemState()
    }

    companion object {
        @JvmStatic
        fun orEmpty(config: WifiBackupList.WifiConfig?): WifiBackupList.WifiConfig = config ?: WifiBackupList.WifiConfig.EMPTY
    }

    sealed class BackupUiState {
        data class ShowBackupState(val backupUiElems: BackupUiElems) : BackupUiState() {
            override fun toString(): String = "Show(backupUiElems=$backupUiElems)"
        }
    }

    data class BackupUiElems(val backups: List<WifiBackupList.WifiBackup>,
                             val equivalents: IntArray,
                             val message: Int?)
}
