/*
 * Builds the detail screen for one Wi-Fi channel and carries out the user's actions on it. The
 * init block combines modem state with the session line, finds the live channel that matches the
 * constructor's channel type, and turns it into a list of detail items. That list is published as
 * a UiState through a behavior subject, and a stream error becomes ShowError instead. The public
 * methods switch the radio, optimize the channel or collect data for an e-mail. Each of them reads
 * modemRepository.modemState and reports back through loading indicators, popups, tracking or
 * one-shot UiEvents.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import analytics.AnalyticsEvents

import android.content.Context
import android.os.Bundle

import connectivity.ConnectivityUtils

import io.reactivex.internal.operators.observable.w_2
import io.reactivex.internal.operators.single.i_2
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject

import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.formatLastAccess
import it.ixdevex.centoottantasette.extensions.matches
import it.ixdevex.centoottantasette.extensions.thread
import it.ixdevex.centoottantasette.extensions.toAnalyticsParams
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.accessstatus.AccessStatus
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.WifiNetworkFragment

import items.ButtonItem
import items.GroupItem
import items.KeyItem
import items.ModemDetailItem
import items.ReminderItem
import items.TextItem

import result.ApiResult

import schedulers.AppSchedulers

import tracking.Tracker

import uischeduler.UiScheduler

/**
 * The items are built from the live channel that matches channel.wifiType. The ssid, band and
 * password used by the actions come from this constructor snapshot.
 */
class WifiNetworkDetailFragmentViewModel(
    private val modemRepository: ModemRepository,
    private val channel: WiFiChannel,
    gwRepository: GwRepository
): BaseViewModel() {

    /*  Events and state  */

    sealed class UiState {
        /**
         * isOn repeats the radio-enabled flag of the live channel, so the screen can show the
         * on/off state without scanning the items.
         */
        data class ShowItems(
            val items: List<ModemDetailItem>,
            val accessStatus: AccessStatus,
            val isOn: Boolean
        ): UiState()

        /**
         * Published when the combined stream fails. That error ends the stream, so no further
         * ShowItems follow.
         */
        data class ShowError(val throwable: Throwable): UiState()
    }

    /**
     * One-shot requests for the fragment, as opposed to the replayable UiState.
     */
    sealed class UiEvent {
        data class ReminderPopup(val reminder: String): UiEvent()
        /**
         * Sent only after a successful switch-on whose reminder is not "Mai".
         */
        data class SetNotification(val ssid: String, val reminder: String, val phoneNumber: String): UiEvent()
        /**
         * type is "WEP", "WPA" or an empty string, using the same mapping as the share extras in
         * init.
         */
        data class SendEmail(val ssid: String, val type: String, val key: String): UiEvent()
    }

    /**
     * A BehaviorSubject replays the latest state to a new subscriber, so a recreated fragment gets
     * the current list at once.
     */
    private val stateSubject = BehaviorSubject.create<UiState>()
    /**
     * A PublishSubject does not replay, so events emitted while nobody observes are lost.
     */
    private val eventSubject = PublishSubject.create<UiEvent>()
    val stateObservable = stateSubject.observeOn(UiScheduler.mainThread())
    val eventObservable = eventSubject.observeOn(UiScheduler.mainThread())

    /*  Data  */

    private val params = channel.wifiType.toAnalyticsParams()

    /*  Init  */

    init {
        // combineLatest waits until both sources have emitted, then rebuilds the whole list
        // whenever either one emits again.
        val zip = Observables.combineLatest(modemRepository.modemState, Session.line.observable()) { state, modemLine ->
            val (info, accessType) = state
            val wifiType = channel.wifiType
            // hasTim decides whether the password row falls back to an edit action or to
            // Action.None.
            val hasTim = modemLine.userLine != null

            val list = ArrayList<ModemDetailItem>()
            // Falls back to an empty WiFiChannel when the list is null or no channel matches, so a
            // list is still built.
            val wiFiChannel = info.wiFiChannel.orEmpty().find { it.matches(wifiType) } ?: WiFiChannel()
            val user = Session.user.value()
            // A guest channel counts as enabled only if the main channel on the same band has its
            // radio on. If no such main channel is found, it defaults to true.
            val hasGuestEnabled = if (listOf(WiFiChannel.WifiType.Guest24, WiFiChannel.WifiType.Guest5).contains(wiFiChannel.getWifiType())) {
                // Check if corresponding main is enabled
                info.wiFiChannel.find { it.getBand() == wiFiChannel.getBand() && !it.isGuest }?.getRadioEnabled()?.isTrue ?: true
            } else {
                // Always enabled
                true
            }

            val wifiChannelStateIcon = if (wiFiChannel.getRadioEnabled().isTrue) 2131231234 else 2131231235
            val size = info.wiFiChannel.size
            // The guest title is chosen only when there are exactly three channels. For example, a
            // guest channel in a list of four falls through to the is5() check.
            val wifiChannelName = if (wiFiChannel.isGuest && size == 3) 2131952450 else if (wiFiChannel.is5()) 2131952449 else 2131952448
            // When makeAction returns null, tapping the row opens a new detail screen for this
            // channel.
            list.add(KeyItem(wifiChannelName, wiFiChannel.ssid, wifiChannelStateIcon,
                makeAction(user, hasTim, accessType) ?: Action.OpenFragment { WifiNetworkDetailFragmentMaker.make(wiFiChannel) }
            ))

            // The on/off row needs both the config flag and hasGuestEnabled. A guest channel whose
            // main channel is off gets no switch.
            if (Session.config.value().modem.gestioneOnOffWifi && hasGuestEnabled) {
                val subtitle = if (wiFiChannel.getRadioEnabled().isTrue) 2131952524 else 2131952527
                // The popup offers the opposite of the current state: switch off when the radio is
                // on, switch on when it is off.
                val action = makeAction(user, hasTim, accessType) ?: if (wiFiChannel.getRadioEnabled().isTrue) {
                    Action.ShowPopup(makePopupSimple(2131952492, 2131952455, "network_switch_off"))
                } else {
                    Action.ShowPopup(makePopupSimple(2131952491, 2131952453, "network_switch_on"))
                }
                list.add(ButtonItem(subtitle, 2131231061, 2131099721, action))
                // The reminder row is shown only while the radio is off.
                if (!wiFiChannel.getRadioEnabled().isTrue) {
                    // Switch on with reminder
                    val valueText = if ((!wiFiChannel.is24() && !wiFiChannel.is5()) || wiFiChannel.isGuest) "3 ore" else "Mai"
                    list.add(ReminderItem(valueText, Action.Generic("action_open_reminder")))
                }
            }

            list.add(GroupItem(2131951908))
            // Without makeAction's action and without hasTim, the password row has no action.
            list.add(KeyItem(2131952467, wiFiChannel.passDiRete, null,
                makeAction(user, hasTim, accessType) ?: if (hasTim) Action.OpenFragment { WifiNetworkDetailFragmentMaker.make(wiFiChannel, detailsType = WifiNetworkDetailsFragment.Type.MOD_PASSWORD) } else Action.None
            ))

            // Encryption types without a branch, including unknown ones, are shown as "Nessuna".
            list.add(TextItem(2131952471, when (wiFiChannel.getModalitaDiCifratura()) {
                WiFiChannel.EncryptionType.Wep -> "WEP"
                WiFiChannel.EncryptionType.Wpa -> "WPA"
                WiFiChannel.EncryptionType.Wpa2 -> "WPA2"
                WiFiChannel.EncryptionType.WpaWpa2 -> "WPA+WPA2"
                WiFiChannel.EncryptionType.Wpa3 -> "WPA3"
                WiFiChannel.EncryptionType.Wpa2Wpa3 -> "WPA3+WPA2"
                else -> "Nessuna"
            }, null))

            val isCloud = info.isCloud
            val modemType = Modem.typeFromInfo(info)
            // The share button is left out only for cloud modems that are FRITZBox6890 or
            // FRITZBox7590. A non-cloud FRITZBox7590 still gets it.
            if (!isCloud || modemType !in listOf(Modem.Type.FRITZBox6890, Modem.Type.FRITZBox7590)) {
                val fragment = WifiNetworkFragment::class.java.name
                val extras = Bundle().apply {
                    // Every WPA variant collapses to "WPA" and unknown types give an empty string.
                    // This matches sendEmailWifiDetails.
                    putString("extra_wifi_type", when (wiFiChannel.getModalitaDiCifratura()) {
                            WiFiChannel.EncryptionType.Wep -> "WEP"
                            WiFiChannel.EncryptionType.Wpa, WiFiChannel.EncryptionType.Wpa2, WiFiChannel.EncryptionType.WpaWpa2, WiFiChannel.EncryptionType.Wpa2Wpa3, WiFiChannel.EncryptionType.Wpa3 -> "WPA"
                            else -> ""
                        })
                    putString("extra_wifi_ssid", wiFiChannel.ssid)
                    putString("extra_wifi_key", wiFiChannel.passDiRete)
                }
                list.add(ButtonItem(2131952465,
                    action = Action.OpenFragmentInActivity(2131952355, fragment, extras),
                    endIcon = 2131231268))
            }

            list.add(GroupItem(2131951908))
            list.add(TextItem(2131952452, wiFiChannel.bssid, null))
            // The channel row is hidden only for guest channels on a Fritzbox.
            if (!info.isFritzbox || !wiFiChannel.isGuest) {
                // If getChannel() is 0 the label is "(Auto)". If isAutoChannel is set with, say,
                // channel 6, the label is "6 (Auto)". Otherwise it is just "6".
                list.add(TextItem(2131952466, if (wiFiChannel.getChannel() == 0) {
                    "(Auto)"
                } else if (wiFiChannel.isAutoChannel) {
                    "${wiFiChannel.channel} (Auto)"
                } else {
                    wiFiChannel.channel.toString()
                }, null))
            }

            // The band-steering row is added only when asBoolean() gives a non-null value.
            wiFiChannel.bandSteeringStatus.asBoolean()?.let { bandSteeringStatus ->
                val status = if (bandSteeringStatus) 2131231234 else 2131231235
                list.add(ButtonItem(2131952451, status))
            }

            // The optimize row needs the config flag, a non-guest channel and a radio that is on.
            if (Session.config.value().modem.gestioneOptimizeWifiChannel && !wiFiChannel.isGuest && wiFiChannel.getRadioEnabled().isTrue) {
                val action = makeAction(user, hasTim, accessType)
                    ?: Action.ShowPopup(makePopupSimple(2131952454, 2131952456, "network_optimize"))
                list.add(ButtonItem(2131952493, 2131231061, 2131099721, action))
            }

            val cliForUi = modemLine.cliForUi
            val lastAccess = formatLastAccess(info.dev.lastAccessed)
            // Used as an expression, this when must cover every AccessType, so a new access type
            // needs its own icon branch here.
            val accessIcon = when (accessType) {
                AccessType.Saved -> 2131231057
                AccessType.Local -> 2131231058
                AccessType.Remote -> 2131231060
            }
            UiState.ShowItems(list, AccessStatus(cliForUi, accessIcon, lastAccess), wiFiChannel.getRadioEnabled().isTrue)
        }
        // Errors go to ShowError in the same state subject, so the fragment has only one stream to
        // observe.
        addDisposable(zip.subscribeBy(
            onError = { stateSubject.onNext(UiState.ShowError(it)) },
            onNext = { stateSubject.onNext(it) }
        ))
    }

    /**
     * Switches the radio of channel.wifiType. After a successful switch-on it asks the fragment to
     * show the reminder and, unless the reminder is "Mai", to schedule a notification. A
     * switch-off shows a confirmation popup. Failures go through handleError.
     */
    fun setWifiEnable(reminder: String, switchOn: Boolean) {
        // Tracked as soon as the method is called, before the request runs and whatever its
        // outcome.
        Tracker.track(AnalyticsEvents.wifiSwitch(switchOn, "", params))
        addDisposable(
            w_2(modemRepository.modemState)
                .observeOn(AppSchedulers.background)
                .flatMapSingle { (info) ->
                    val context = TimModemApplication.instance!!
                    // The auto-channel change is requested only when ConnectivityUtils reports no
                    // connection and the modem is not cloud-managed.
                    val changeAutochannel = !ConnectivityUtils.isConnected(context) && !info.isCloud
                    modemRepository.setWifiEnabled(info.cli, channel.wifiType, switchOn, changeAutochannel)
                        .f(AppSchedulers.background)
                }
                .doOnSubscribe {
                    val wifiType = channel.wifiType
                    val context: Context = TimModemApplication.instance!!
                    val prefix = when (switchOn) {
                        true -> "Accensione"
                        false -> "Spegnimento"
                    }
                    // Every type other than Main24 and Main5, guest types included, is described
                    // as "ospiti" in the loading text.
                    val band = when (wifiType) {
                        WiFiChannel.WifiType.Main24 -> "2.4 GHz"
                        WiFiChannel.WifiType.Main5 -> "5 GHz"
                        else -> "ospiti"
                    }
                    // prefix and band fill the format arguments of the loading string.
                    showLoading(context.getString(2131952430, prefix, band))
                }
                .subscribe { result ->
                    hideLoading()
                    when (result) {
                        is ApiResult.Success -> {
                            TimModemApplication.instance!!.operationTracker().onSuccess()
                            if (switchOn) {
                                eventSubject.onNext(UiEvent.ReminderPopup(reminder)) // fragment callback
                                if (reminder != "Mai") {
                                    // If reminder is Mai, reminder notification is not necessary
                                    Tracker.track(AnalyticsEvents.wifiReminder(params))
                                    val ssid = channel.ssid
                                    // The cli is read from the session at the time of success, not
                                    // when the call started.
                                    val cli = Session.line.value().cli
                                    eventSubject.onNext(UiEvent.SetNotification(ssid, reminder, cli)) // fragment callback
                                }
                            } else {
                                showPopup(Popup.single(2131952458, 2131952473))
                            }
                        }

                        is ApiResult.Failure -> handleError(result.value)
                    }
                }
        )
    }

    /**
     * Shows loading when subscribed and passes each cli taken from modem state to
     * callOptimizeWifi. That method hides the loading again.
     */
    fun optimizeWifi() {
        addDisposable(
            w_2(modemRepository.modemState)
                .map { success -> success.response.cli }
                .doOnNext { cli -> callOptimizeWifi(cli) }
                .doOnSubscribe { showLoading(2131952253) }
                .subscribe()
        )
    }

    /**
     * Optimizes channel.band for the given cli. Success and failure are tracked separately, and a
     * failure also goes through handleError.
     */
    private fun callOptimizeWifi(cli: String) {
        val band = channel.band
        i_2(modemRepository.optimizeWifiChannel(band, cli).thread()) { either ->
            hideLoading()
            when (either) {
                is ApiResult.Success -> {
                    Tracker.track(AnalyticsEvents.optimizeWifiSuccess)
                    TimModemApplication.instance!!.operationTracker().onSuccess()
                    showPopup(Popup.single(2131952493, 2131952457))
                }

                is ApiResult.Failure -> {
                    Tracker.track(AnalyticsEvents.optimizeWifiError)
                    handleError(either.value)
                }
            }
        }.d()
    }

    /**
     * The ssid, type and password come from the constructor's channel. modemState only decides
     * when the SendEmail event is emitted.
     */
    fun sendEmailWifiDetails() {
        addDisposable(
            w_2(modemRepository.modemState)
                .map { _ ->
                    Triple(
                        channel.ssid,
                        when (channel.getModalitaDiCifratura()) {
                            WiFiChannel.EncryptionType.Wep -> "WEP"
                            WiFiChannel.EncryptionType.Wpa, WiFiChannel.EncryptionType.Wpa2, WiFiChannel.EncryptionType.WpaWpa2, WiFiChannel.EncryptionType.Wpa2Wpa3, WiFiChannel.EncryptionType.Wpa3 -> "WPA"
                            else -> ""
                        },
                        channel.passDiRete
                    )
                }
                .subscribe {
                    eventSubject.onNext(UiEvent.SendEmail(it.first, it.second, it.third)) // fragment callback
                }
        )
    }

    /**
     * Records the failure with the operation tracker, then shows a popup built from the throwable
     * and the configured error messages.
     */
    private fun handleError(throwable: Throwable) {
        TimModemApplication.instance!!.operationTracker().onError()
        val errorMessages = Session.config.value().errorMessages
        showPopup(ErrorPopupFactory.makeErrorPopup(throwable, errorMessages))
    }
}
