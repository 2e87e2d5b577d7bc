package it.ixdevex.centoottantasette.ui.modem.section.wifi

import androidx.compose.foundation.layout.RepeaterAndShortcutPopupCallbacks
import androidx.compose.foundation.ViewModelCallbacks
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.dispatch2.ModemStateStore
import app.modem3.ModemRepository2
import app.repeater.fetch.RepeaterLoader
import app.tracking.ModemParams
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import fp.ModemStateTuple
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

/**
 * View model of the Wi-Fi section: the tab shown, the events the fragment reacts to, the Wi-Fi
 * power switch, the backup list and the repeater discovery.
 */
class WifiModemFragmentViewModel(
    val modemRepository: ModemRepository,
    val wifiStateMonitor: WifiStateMonitor,
    val modemManager: ModemManager,
    val repeaterLoader: RepeaterLoader,
    val lineHelper: ModemRepository2
) : BaseViewModel() {

    enum class AdapterType { Summary, Diagnose }

    sealed class UiState {
        data class Loaded(
            val items: List<Any>,
            val bottomConnectedData: LineStatusHeader,
            val hasCriticalWarnings: Boolean,
            val radiosDisabled: Boolean
        ) : UiState()
    }

    sealed class State {
        data class Ready(val uiState: UiState) : State()
        data class Error(val throwable: Throwable) : State()
    }

    sealed class UiEvent {
        data class ShowMessage(val message: String) : UiEvent()
        data class Navigate(val makeFragment: () -> Fragment) : UiEvent()
        data class ShowPasswordDialog(val repeater: RepeaterDevice) : UiEvent()
        object OpenTraffic : UiEvent()
        object Refresh : UiEvent()
    }

    sealed class Event {
        data class OpenRepeater(val id: String) : Event()
        data class RepeaterFailure(val repeater: RepeaterDevice) : Event()
    }

    sealed class BackupState {
        data class Success(val backupList: WifiBackupList) : BackupState()
    }

    /** The tab shown; the fragment publishes the first one when its content starts. */
    val adapterType: BehaviorSubject<AdapterType> = BehaviorSubject.create()
    val stateSubject: BehaviorSubject<State> = BehaviorSubject.create()
    val backupSubject: BehaviorSubject<BackupState> = BehaviorSubject.create()
    val uiEventSubject: PublishSubject<UiEvent> = PublishSubject.create()
    val events: PublishSubject<Event> = PublishSubject.create()
    /** The modem states that a refresh read (the stored state after a change), beside the shared stream's. */
    private val refreshed: PublishSubject<ModemState> = PublishSubject.create()

    /** One-shot events for the fragment, on the main thread. */
    val uiState: Observable<UiEvent> = uiEventSubject.observeOn(AndroidSchedulers.mainThread())

    /** Diagnose warnings counted at the last state build, shown in the Diagnose tab. */
    var warningCount: Int = 0

    /** Set by the modem subscription; the backup failure track needs it. */
    var modemParams: ModemParams? = null

    init {
        subscribeToModem(modemRepository) { modemParams = it }
        addDisposable(events.subscribe(::onEvent))
        // The screen state is rebuilt on each modem state (or refresh), tab or line change.
        addDisposable(
            Observables.combineLatest(modemManager.startIfNeeded().mergeWith(refreshed), adapterType, ModemStateStore.lineState.observe())
                .filter { it.first is ModemState.Success }
                .observeOn(Schedulers.computation())
                .map { (state, type, line) ->
                    val tuple = ModemStateTuple(state, type, line.cli, line, state, wifiStateMonitor.stateFlow.value)
                    WifiModemStateFunction(this, 0).invoke(tuple) as UiState
                }
                .subscribe({ stateSubject.onNext(State.Ready(it)) }, { stateSubject.onNext(State.Error(it)) })
        )
    }

    /** Asks the fragment for a refresh of the modem data. */
    fun refresh() {
        uiEventSubject.onNext(UiEvent.Refresh)
    }

    fun onRefreshed(event: UiEvent.Refresh, state: ModemState.Success) {
        refreshed.onNext(state)
        if (adapterType.value == AdapterType.Diagnose) {
            requestBackupList()
        }
    }

    fun onRefreshError(event: UiEvent.Refresh, throwable: Throwable) {
        stateSubject.onNext(State.Error(throwable))
    }

    /**
     * Turns every main radio on or off. The radios to switch come from step 0 of
     * [WifiStepFunction]; with none to switch nothing is sent.
     */
    fun setWifiPower(state: ModemState.Success, enable: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val step = WifiStepFunction(0, this, enable).invoke(state) as Triple<String?, Boolean, List<WiFiChannel.WifiType>>
        val (cli, isCloud, radios) = step
        if (radios.isEmpty()) return
        addDisposable(
            modemRepository.switchWifiAll(cli, radios, enable, isCloud)
                .doOnSubscribe { showLoading(R.string.loading_generic, false) }
                .subscribe(
                    { WifiToggleResultHandler(this, enable).invoke(it as functional.Either<Throwable, *>) },
                    { hideLoading(); handleError(it) }
                )
        )
    }

    fun onWifiPowerChanged(enable: Boolean) {
        refresh()
    }

    /** Loads the backup list of the current line when the modem data has a backup to show. */
    fun onBackupData(backup: Any?) {
        requestBackupList()
    }

    private fun requestBackupList() {
        val line = ModemStateStore.lineState.get() as ModemLine
        val cli = line.cli
        WifiBackupResultFunction(this, 0).invoke(null)
        WifiModemStateFunction(this, 1).invoke(cli)
    }

    /** The password typed in the dialog; an empty one asks again. */
    fun ssoCredentialsRequested(repeater: RepeaterDevice, password: String?) {
        if (password.isNullOrEmpty()) {
            uiEventSubject.onNext(UiEvent.ShowPasswordDialog(repeater))
        } else {
            windQueryRepeater(repeater, password)
        }
    }

    /** Queries the repeater with [password]; the result goes to [events]. */
    fun windQueryRepeater(repeater: RepeaterDevice, password: String?) {
        if (password.isNullOrEmpty()) {
            uiEventSubject.onNext(UiEvent.ShowPasswordDialog(repeater))
            return
        }
        addDisposable(
            repeaterLoader.discover(repeater, password)
                .doOnSubscribe { ViewModelCallbacks(this, 12).invoke(it) }
                .doFinally { resetLoading() }
                .subscribe { RepeaterAndShortcutPopupCallbacks(6, this, repeater).invoke(it) }
        )
    }

    private fun onEvent(event: Event) {
        when (event) {
            is Event.OpenRepeater -> uiEventSubject.onNext(UiEvent.Navigate {
                RepeaterDetailFragment().apply { arguments = Bundle().apply { putString("extra_id", event.id) } }
            })
            is Event.RepeaterFailure -> uiEventSubject.onNext(UiEvent.ShowPasswordDialog(event.repeater))
        }
    }

    fun onConnectedDevicesError(throwable: Throwable) {
        handleError(throwable)
    }

    /** Shows the error popup with the text of the config's error messages. */
    fun handleError(throwable: Throwable) {
        val errorMessages = (ModemStateStore.configState.get() as Config).errorMessages
        showErrorPopup(ErrorPopupFactory.makeErrorPopup(throwable, errorMessages), false)
    }
}
