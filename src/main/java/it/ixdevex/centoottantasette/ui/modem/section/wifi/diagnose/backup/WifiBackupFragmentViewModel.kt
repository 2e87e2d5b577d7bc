/*
 * Holds the state of the WiFi backup screen and hands each step to a handler built fresh per call
 * with this view model. The steps are building the list from a modem reading, publishing it, and
 * reacting to backup and restore results. The handlers read and write its public fields, so cli
 * and wifiConfigs reflect the last modem reading passed to createUiState. UI states go through a
 * behavior subject and reach the screen on the Android main thread.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import app.tracking.ModemParams
import androidx.annotation.StringRes
import io.reactivex.Observable
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import functional.Either
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.modem.ModemState

class WifiBackupFragmentViewModel(
    val repository: ModemRepository
) : BaseViewModel() {

    /**
     * Keeps the last state, so a screen that subscribes later still receives the current list.
     */
    val uiStates: io.reactivex.subjects.BehaviorSubject<UiState> = io.reactivex.subjects.BehaviorSubject.create()
    val uiStream: Observable<UiState> = uiStates.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    var modemParams: ModemParams? = null

    /**
     * modemParams stays null until the repository subscription emits, and the handlers skip
     * tracking until then.
     */
    init {
        subscribeToModem(repository) {
            modemParams = it
        }
    }

    var cli = ""
    /**
     * The map keeps insertion order and starts with four types set to EMPTY; other types appear
     * only once they are written into it.
     */
    val wifiConfigs = linkedMapOf(
        WiFiChannel.WifiType.Main24 to WifiBackupList.WifiConfig.EMPTY,
        WiFiChannel.WifiType.Main5 to WifiBackupList.WifiConfig.EMPTY,
        WiFiChannel.WifiType.Guest24 to WifiBackupList.WifiConfig.EMPTY,
        WiFiChannel.WifiType.Guest5 to WifiBackupList.WifiConfig.EMPTY
    )

    /** The backup list for a modem reading, [maxBackup] rows at most (see [MakeBackupListHandler]). */
    fun createUiState(state: ModemState.Success, maxBackup: Int, backups: List<WifiBackupList.WifiBackup>): UiState =
        MakeBackupListHandler(this, maxBackup, backups).invoke(state)

    /** Publishes [state] to the screen (see [NotifyUiReference]). */
    fun onUiState(state: UiState) = NotifyUiReference(this).invoke(state)

    /** A backup or restore request has gone out: the loader shows until its response. */
    fun onRequestStarted() = showMessageRes(R.string.loading_generic)

    /** The backup request's outcome (see [BackupResultHandler]). */
    fun onBackupResponse(response: Either<Throwable, WsQuaserResponse>) = BackupResultHandler(this).invoke(response)

    /** The restore request's outcome (see [RestoreResultHandler]). */
    fun onRestoreResponse(response: Either<Throwable, WsQuaserResponse>) = RestoreResultHandler(this).invoke(response)

    sealed class UiState {
        data class Show(val backupUiElems: BackupUiElems) : UiState()
    }

    data class BackupUiElems(
        val backups: List<WifiBackupList.WifiBackup>,
        val equivalents: IntArray,
        @StringRes val message: Int?
    )

    companion object {
        /**
         * Lets comparisons treat a type absent from wifiConfigs as EMPTY.
         */
        fun configOrEmpty(config: WifiBackupList.WifiConfig?): WifiBackupList.WifiConfig = config ?: WifiBackupList.WifiConfig.EMPTY
    }
}
