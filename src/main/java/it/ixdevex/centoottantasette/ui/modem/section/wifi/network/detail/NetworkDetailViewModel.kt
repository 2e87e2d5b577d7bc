/*
 * Builds the rows shown on the detail page of one Wi-Fi network of the modem and publishes them to
 * the view as a State. The rows are rebuilt on every combined emission of the modem states and the
 * current line. The network is found each time by matching the constructor channel's wifiType
 * against the modem's channel list. Each editable row first asks WifiDetailPopups.buildPopupAction
 * for an action, and a non-null result replaces the row's own action. setNotification starts the
 * radio on/off request through helper objects that get this view model, while showError and
 * refreshAll are the paths those results can use.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import app.tracking.WifiTrack.WifiConfigTrack
import android.os.Bundle
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.helpers.DataUtils
import app.helpers.matchesWifiType
import app.helpers.radioFlagsFor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.Modem.Companion.getEncryptionTypeSupported
import it.ixdevex.centoottantasette.model.modem.Modem.Type.Companion.isFritz
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.tracking.Const.Generic
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import app.wifi.detail.HeaderItem
import app.wifi.detail.TextImageItem
import app.wifi.detail.WifiReminderItem
import app.wifi.detail.WifiTextValueActionItem
import app.wifi.detail.WifiTextValueImageItem
import app.wifi.detail.WifiTextValueItem
import app.modem.getEncryptionLabel
import app.modem.qrcode.WifiQrCodeFragment
import app.dispatch2.ModemStateStore.configState
import app.dispatch2.ModemStateStore.lineState
import app.dispatch2.ModemStateStore.userAlias

/**
 * Only wifiType and the radio flags are taken from wifiChannel, so every row shows the modem's
 * current copy of that network rather than the object passed in.
 */
class NetworkDetailViewModel(
    val modemRepository: ModemRepository,
    val wifiChannel: WiFiChannel,
    gwRepository: GwRepository
) : BaseViewModel() {

    sealed class State {
        data class ShowItems(
            val items: ArrayList<Any>,
            val accessStatus: LineStatusHeader,
            val isOn: Boolean
        ) : State()
        data class ShowError(val throwable: Throwable) : State()
    }

    /**
     * Events travel through a PublishSubject, so they are one-shot and a subscriber that arrives
     * late does not get earlier ones.
     */
    sealed class Event {
        data class SetNotification(
            val ssid: String,
            val reminder: String?,
            val phoneNumber: String
        ) : Event()
        data class ReminderPopup(val reminder: String) : Event()
        object Idle : Event()
    }

    /**
     * A BehaviorSubject keeps the last ShowItems, so a view that subscribes again gets the current
     * list at once without waiting for a modem update.
     */
    val stateSubject = BehaviorSubject.create<State>()
    val eventSubject = PublishSubject.create<Event>()

    /**
     * Only the exposed streams switch to the main thread, so the subjects can be fed from any
     * thread.
     */
    val stateStream = stateSubject.observeOn(AndroidSchedulers.mainThread())
    val eventStream = eventSubject.observeOn(AndroidSchedulers.mainThread())

    /**
     * These flags are computed once from the constructor channel's type and are only used by the
     * tracking call in setNotification.
     */
    val params = wifiChannel.wifiType.radioFlagsFor()

    init {
        // Rebuild the item list whenever the modem state or the current line changes
        val refreshStream = Observables.combineLatest(
            modemRepository.modemStates,
            lineState.observe()
        ) { modemState, line ->
            val (modem, status) = modemState

            // This is false when the current line has no userLine, and then the key, encryption
            // and channel rows fall back to Action.None unless a popup action applies.
            val actualIsOn = line.userLine != null
            val items = ArrayList<Any>()
            // orEmpty covers a null list, and when no channel matches, an empty WiFiChannel is
            // used so the rows still build from its default values.
            val channel = modem.wiFiChannel.orEmpty().firstOrNull { it!!.matchesWifiType(wifiChannel.wifiType) } ?: WiFiChannel()
            val alias = userAlias.get()

            // A guest network gets the on/off row only while the non-guest channel on the same
            // band has its radio on. For example, Guest5 with the main 5 GHz radio off gives
            // false, and a missing main channel or unknown radio state gives true.
            val shouldShowOnOff = if (listOf(WiFiChannel.WifiType.Guest24, WiFiChannel.WifiType.Guest5).contains(channel.wifiType)) {
                modem.wiFiChannel.firstOrNull {
                    it.band == channel.band && !it.isGuest
                }?.radioEnabled?.isTrue ?: true
            } else {
                true
            }

            val wifiCount = modem.wiFiChannel.size
            // For example, a guest network on a modem with exactly three channels gets the "both"
            // title, while one with four channels falls through to its band. Any band other than 5
            // or 6 GHz, null included, gets the 2.4 GHz title.
            val titleRes = if (channel.isGuest && wifiCount == 3) {
                R.string.modem_wifi_desc_both_value
            } else {
                when (channel.band) {
                    WifiBand.GHz5 -> R.string.modem_wifi_desc_5_value
                    WifiBand.GHz6 -> R.string.modem_wifi_desc_6_value
                    else -> R.string.modem_wifi_desc_24_value
                }
            }

            // Unlike the key and channel rows, the SSID fallback opens the change screen even when
            // actualIsOn is false.
            items.add(
                WifiTextValueImageItem(
                    keyResId = titleRes,
                    value = channel.ssid,
                    iconRes = if (channel.radioEnabled.isTrue) {
                        R.drawable.ic_default_status_verified
                    } else {
                        R.drawable.ic_default_status_not_available
                    },
                    action = WifiDetailPopups.buildPopupAction(alias, actualIsOn, status) ?: Action.OpenFragment(
                        ChangeSsidFactory(channel)
                    )
                )
            )

            // This row needs both the configuration flag and shouldShowOnOff. Its confirm popup
            // offers the opposite of the current radio state and is told apart by its tag string.
            if (configState.get().modem.gestioneOnOffWifi && shouldShowOnOff) {
                items.add(
                    TextImageItem(
                        textRes = if (channel.radioEnabled.isTrue) {
                            R.string.modem_wifi_turn_off_label
                        } else {
                            R.string.modem_wifi_turn_on_label
                        },
                        imageRes = R.drawable.ic_action,
                        _action = WifiDetailPopups.buildPopupAction(alias, actualIsOn, status) ?: if (channel.radioEnabled.isTrue) {
                            Action.ShowPopup(
                                WifiDetailPopups.makeConfirmPopup(
                                    R.string.modem_wifi_on_to_off_title,
                                    R.string.modem_wifi_detail_command_disconnect_dialog_message,
                                    "network_switch_off"
                                )
                            )
                        } else {
                            Action.ShowPopup(
                                WifiDetailPopups.makeConfirmPopup(
                                    R.string.modem_wifi_off_to_on_title,
                                    R.string.modem_wifi_detail_command_dialog_message,
                                    "network_switch_on"
                                )
                            )
                        }
                    )
                )

                if (!channel.radioEnabled.isTrue) {
                    // A non-guest is24 or is5 network gets "Mai", and every other one gets "3
                    // ore", a non-guest 6 GHz network included.
                    val reminderLabel = if ((channel.is24 || channel.is5) && !channel.isGuest) "Mai" else "3 ore"
                    items.add(
                        WifiReminderItem(
                            text = reminderLabel,
                            _action = Action.Generic("action_open_reminder")
                        )
                    )
                }
            }

            // Adds a header with an empty title to start the security section.
            items.add(HeaderItem(titleRes = R.string.empty))

            val isOpen = channel.modalitaDiCifratura == WiFiChannel.EncryptionType.Open
            // Shows "-" for an open network even when a password is stored, and for an empty
            // password.
            val key = if (isOpen || channel.passDiRete.isEmpty()) "-" else channel.passDiRete
            items.add(
                WifiTextValueImageItem(
                    keyResId = R.string.modem_wifi_detail_secret_key_label,
                    value = key,
                    iconRes = null,
                    action = WifiDetailPopups.buildPopupAction(alias, actualIsOn, status) ?: if (actualIsOn) {
                        Action.OpenFragment(ChangeKeyFactory(channel))
                    } else {
                        Action.None
                    }
                )
            )

            // When hasEncryptionChangeSupport holds, the row is editable and its action carries
            // the choices other than the current mode. Otherwise the else branch adds a read-only
            // row.
            if (modem.hasEncryptionChangeSupport()) {
                val label = getEncryptionLabel(channel.modalitaDiCifratura)
                items.add(
                    WifiTextValueImageItem(
                        keyResId = R.string.modem_wifi_detail_type_key_label,
                        value = label,
                        iconRes = null,
                        action = WifiDetailPopups.buildPopupAction(alias, actualIsOn, status) ?: if (actualIsOn) {
                            val encryptionModeSupported = channel.encryptionModeSupported
                            val type = Modem.typeFromInfo(modem)
                            // split on an empty string gives one empty token, which is why
                            // emptiness is checked before these tokens are used. An unrecognised
                            // token becomes an Unknown choice with an empty label. For example,
                            // "WPA2-Personal,OWE" on a Wpa2 network leaves only the OWE choice
                            // after the filter.
                            val supportedModes = encryptionModeSupported.split(",")
                            // Fall back to the modem model's known encryption types when the channel reports none
                            val supportedChoices = if (encryptionModeSupported.isEmpty()) {
                                type.getEncryptionTypeSupported() ?: emptyList()
                            } else {
                                supportedModes.map {
                                    when (it) {
                                        "WPA3-Personal" -> EncryptionChoice(R.string.modem_wifi_encryption_type_wpa3, WiFiChannel.EncryptionType.Wpa3Personal)
                                        "WPA3-Personal-Compatibility" -> EncryptionChoice(R.string.modem_wifi_encryption_type_wpa3_compatibility, WiFiChannel.EncryptionType.Wpa3Compatibility)
                                        "WPA3-Personal-Transition" -> EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2wpa3, WiFiChannel.EncryptionType.Wpa2Wpa3)
                                        "WPA-WPA2-Personal" -> EncryptionChoice(R.string.modem_wifi_encryption_type_wpawpa2, WiFiChannel.EncryptionType.WpaWpa2)
                                        "WPA2-Personal" -> EncryptionChoice(R.string.modem_wifi_encryption_type_wpa2, WiFiChannel.EncryptionType.Wpa2)
                                        "None" -> EncryptionChoice(R.string.modem_wifi_encryption_type_none, WiFiChannel.EncryptionType.Open)
                                        "OWE" -> EncryptionChoice(R.string.modem_wifi_encryption_type_owe, WiFiChannel.EncryptionType.Owe)
                                        else -> EncryptionChoice(R.string.empty, WiFiChannel.EncryptionType.Unknown)
                                    }
                                }
                            }

                            Action.Generic(
                                "action_change_wifi_encryption",
                                supportedChoices.filter { choice -> choice.encryptionType != channel.modalitaDiCifratura }
                            )
                        } else {
                            Action.None
                        }
                    )
                )
            } else {
                val label = getEncryptionLabel(channel.modalitaDiCifratura)
                items.add(
                    WifiTextValueItem(
                        keyResId = R.string.modem_wifi_detail_type_key_label,
                        value = label
                    )
                )
            }

            // The QR row is hidden only when the modem is both cloud and of a Fritz type.
            if (!modem.isCloud() || !Modem.typeFromInfo(modem).isFritz()) {
                // The fragment's class name is passed as fragmentPackage so the activity can open
                // the QR fragment.
                val qrActivityClassName = WifiQrCodeFragment::class.java.name
                val qrBundle = Bundle()
                // Every WPA-family mode maps to "WPA" and WEP maps to "WEP", while Open, OWE and
                // any other mode get an empty protocol. The password is passed unchanged, even for
                // an open network.
                qrBundle.putString(
                    "extra_wifi_protocol",
                    when (channel.modalitaDiCifratura) {
                        WiFiChannel.EncryptionType.Wpa,
                        WiFiChannel.EncryptionType.Wpa2,
                        WiFiChannel.EncryptionType.WpaWpa2,
                        WiFiChannel.EncryptionType.Wpa2Wpa3,
                        WiFiChannel.EncryptionType.Wpa3Compatibility,
                        WiFiChannel.EncryptionType.Wpa3Personal -> "WPA"
                        WiFiChannel.EncryptionType.Wep -> "WEP"
                        else -> ""
                    }
                )
                qrBundle.putString("extra_wifi_ssid", channel.ssid)
                qrBundle.putString("extra_wifi_password", channel.passDiRete)
                items.add(
                    TextImageItem(
                        textRes = R.string.modem_wifi_detail_qr_code_label,
                        _action = Action.OpenFragmentInActivity(
                            title = R.string.modem_qrcode_title,
                            fragmentPackage = qrActivityClassName,
                            bundle = qrBundle
                        )
                    )
                )
            }

            items.add(HeaderItem(titleRes = R.string.empty))
            items.add(WifiTextValueItem(keyResId = R.string.modem_wifi_detail_bssid_label, value = channel.bssid))

            // The band steering row is added only when the status converts to a boolean, and a
            // null result leaves it out.
            val bandSteeringStatus = channel.bandSteeringStatus.asBoolean()
            if (bandSteeringStatus != null) {
                items.add(
                    TextImageItem(
                        textRes = R.string.modem_wifi_detail_band_steering_label,
                        imageRes = if (bandSteeringStatus) {
                            R.drawable.ic_default_status_verified
                        } else {
                            R.drawable.ic_default_status_not_available
                        }
                    )
                )
            }

            // The channel row is hidden only for a guest network on a Fritzbox. For example,
            // channel 0 shows "(Auto)", automatic channel 6 shows "6 (Auto)", and fixed channel 6
            // shows "6". Guest rows get no action text and a null action.
            if (!modem.isFritzbox() || !channel.isGuest) {
                val channelText = if (channel.channel != 0) {
                    if (channel.isAutoChannel) "${channel.channel} (Auto)" else channel.channel.toString()
                } else {
                    "(Auto)"
                }
                items.add(
                    WifiTextValueActionItem(
                        value = channelText,
                        actionText = if (channel.isGuest) "" else "Riseleziona",
                        action = if (channel.isGuest) {
                            null
                        } else {
                            WifiDetailPopups.buildPopupAction(alias, actualIsOn, status) ?: if (actualIsOn) {
                                Action.OpenFragment(ChannelSelectionFactory(channel))
                            } else {
                                Action.None
                            }
                        }
                    )
                )
            }

            // The header combines the line's CLI, an icon picked by access type and the modem's
            // last access time formatted from epoch seconds.
            val cli = line.cliForUi
            val status1 = DataUtils.formatEpochSeconds(modem.dev.lastAccessed)
            val statusHeader = LineStatusHeader(cli, when (status) {
                AccessType.Saved -> R.drawable.ic_accesso_dati
                AccessType.Local -> R.drawable.ic_accesso_diretto
                AccessType.Remote -> R.drawable.ic_accesso_remoto
            }, status1)

            // isOn follows the radio of the selected channel, not actualIsOn.
            State.ShowItems(items, statusHeader, channel.radioEnabled.isTrue)
        }

        // Each list replaces the stored state. After an error the RxJava chain terminates, so it
        // shows a popup and later modem or line changes no longer rebuild the list.
        addDisposable(refreshStream.subscribeBy(
            onNext = { stateSubject.onNext(it) },
            onError = { showError(it) }
        ))
    }

    /**
     * Tracks the request first. It then takes only the first discovered-modems emission and moves
     * the work after that point to the io scheduler before mapping it to a Single. The
     * doOnSubscribe callback runs when subscribe is called, before that emission arrives.
     */
    fun setNotification(ssid: String, turnOn: Boolean) {
        // Track the on/off request
        ComponentFactory.track(WifiConfigTrack.wifiOnOff(turnOn, Generic.EMPTY, params))

        addDisposable(
            modemRepository.discoveredModems.take(1)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapSingle(RadioToggleMapper(this, turnOn))
                .doOnSubscribe(WifiToggleLoaderCallback(this, turnOn))
            .subscribe(WifiToggleResultHandler(this, turnOn, ssid))
        )
    }

    fun showError(t: Throwable) {
        // Builds the popup from the error messages in the current configuration state.
        showPopup(ErrorPopupFactory.makeErrorPopup(t, configState.get().errorMessages), false)
    }

    /** After a setting is changed on the modem (its answer, success or failure): the loader ends and the stored states are released so the detail is read again. */
    fun refreshAll() { resetLoading(); app.dispatch2.ModemStateStore.refreshAll() }

}

/**
 * Whether the encryption type of this modem's networks can be changed: its networks report the
 * modes they support, or its model has a known list of them.
 */
private fun it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse.hasEncryptionChangeSupport(): Boolean =
    wiFiChannel.orEmpty().any { it.encryptionModeSupported.isNotEmpty() } ||
        Modem.typeFromInfo(this).getEncryptionTypeSupported() != null
