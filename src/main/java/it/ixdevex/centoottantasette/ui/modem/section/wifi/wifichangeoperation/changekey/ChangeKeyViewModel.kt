/*
 * Drives the screen for changing a Wi-Fi key. It turns each State from the parent's
 * stateObservable into a UiState and pushes it through a BehaviorSubject that is observed on the
 * main thread. makeUiState also records aliceGate and, for two bands, the resolved encryption.
 * changeSingle reads both fields when it builds the request, so a change uses the values from the
 * latest state. changeKey chains one changeSingle per band, ChangeSingleErrorFunction turns each
 * failure into a Popup, and onChangeCompleted hands the result to the parent's showChangeOutcome.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey

import arrow.core.Either
import app.core.common.flatMapRight
import app.tracking.WifiParams
import app.tracking.WifiTrack
import app.util.ComponentFactory.trackError
import it.ixdevex.centoottantasette.tracking.Const.Modem.WiFi.Any.ConfigType
import app.modem.AppStrings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ChangeWifiKeyCallback
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ngasp.request.RegmanResourceIdVariableBody
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.EncryptionType
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.ChangeOperationViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.ChangeOperationViewModel.State
import it.ixdevex.centoottantasette.utils.WifiInfoProvider

class ChangeKeyViewModel(
    repository: ModemRepository,
    wifiType: WifiType,
    wifiInfoProvider: WifiInfoProvider,
    val appStrings: AppStrings
) : ChangeOperationViewModel(repository, wifiType, wifiInfoProvider) {

    companion object {}

    /**
     * SameKey means one key covers the selected band and the others. None means the bands differ,
     * and the screen gets showDefault = true.
     */
    enum class Action {None, SameKey}

    /**
     * There is one case per State kind: Simple for Single, WithOptions for Dual and WithGuests for
     * Tri.
     */
    sealed class UiState {
        data class Simple(
            val key: String,
            val titleRes: Int,
            val warning: String?
        ) : UiState()

        data class WithOptions(
            val key: String,
            val titleRes: Int,
            val otherTitleRes: Int,
            val warning: String?,
            val showDefault: Boolean,
            val selectedAction: Action
        ) : UiState()

        /** The selected band and every other band of the same network kind (a triband modem). */
        data class WithGuests(
            val key: String,
            val titleRes: Int,
            val otherTitles: List<Int>,
            val warning: String?,
            val showDefault: Boolean,
            val selectedAction: Action
        ) : UiState()
    }

    /**
     * A BehaviorSubject replays the latest UiState, so an observer that subscribes after a state
     * was built still receives it.
     */
    private val uiStateSubject = BehaviorSubject.create<UiState>()
    val uiState: Observable<UiState> = uiStateSubject.observeOn(AndroidSchedulers.mainThread())
    /**
     * Only the Dual branch of makeUiState writes this field. For Single and Tri states,
     * changeSingle sends whatever value it last held, which is Wpa2 until a Dual state arrives.
     */
    private var encryption: EncryptionType = EncryptionType.Wpa2
    /**
     * Set from every state's response and passed into each key request built by changeSingle.
     */
    var aliceGate: Boolean = false

    init {
        // The mapping runs for every state emitted, and the subscription is registered through
        // addDisposable.
        addDisposable(
            stateObservable
                .map(this::makeUiState)
                .subscribe(this::notifyUi)
        )
    }

    private fun makeUiState(state: State): UiState {
        // This is set before the branch, so it holds for all three state kinds.
        aliceGate = state.response.isAliceGate
        return when (state) {
            is State.Single -> {
                val selectedFrequency = state.selected.wifiType
                val selectedKey = state.selected.passDiRete
                val selectedEncryptionType = state.selected.modalitaDiCifratura

                // Any unsupported type gets a warning that always names WPA2, because a single
                // band has no other band's type to adopt.
                val warning: String? = when (selectedEncryptionType) {
                    EncryptionType.Open, EncryptionType.Wep, EncryptionType.Unknown ->
                        appStrings.formatString(R.string.modem_change_key_warning, "WPA2")
                    else -> null
                }

                UiState.Simple(
                    selectedKey,
                    frequencyRes(selectedFrequency),
                    warning
                )
            }
            is State.Dual -> {
                val selectedFrequency = state.selected.wifiType
                val selectedKey = state.selected.passDiRete

                var selectedEncryptionType = state.selected.modalitaDiCifratura
                val otherEncryptionType = state.other.modalitaDiCifratura

                // This is true when both bands broadcast the same network name.
                val selectedEnabled = state.selected.ssid == state.other.ssid
                // A guest band, or a shared name, gives SameKey. For example, Guest5 selected with
                // a different name on the other band still gives SameKey; two normal bands with
                // different names give None.
                val action: Action = when {
                    selectedFrequency == WifiType.Guest24 ||
                        selectedFrequency == WifiType.Guest5 ||
                        selectedEnabled -> {
                        Action.SameKey
                    }
                    else -> {
                        Action.None
                    }
                }

                val selectedEncryptionNotSupported = selectedEncryptionType == EncryptionType.Open ||
                    selectedEncryptionType == EncryptionType.Wep ||
                    selectedEncryptionType == EncryptionType.Unknown

                val otherEncryptionNotSupported = otherEncryptionType == EncryptionType.Open ||
                    otherEncryptionType == EncryptionType.Wep ||
                    otherEncryptionType == EncryptionType.Unknown

                // A selected Open/Wep/Unknown band adopts the other band's type, e.g. Wep with
                // Wpa3 on the other band gives Wpa3. If both are unsupported, Wpa2. If the selected
                // type is supported, it stays.
                selectedEncryptionType = when {
                    selectedEncryptionNotSupported && otherEncryptionNotSupported -> EncryptionType.Wpa2
                    selectedEncryptionNotSupported -> otherEncryptionType
                    else -> selectedEncryptionType
                }

                // Stored so that changeSingle sends the resolved type rather than the one the
                // modem reported.
                encryption = selectedEncryptionType

                UiState.WithOptions(
                    selectedKey,
                    frequencyRes(selectedFrequency),
                    frequencyRes(otherWifi),
                    when {
                        // The warning is omitted only when both bands are supported. For example,
                        // selected Wpa2 and other Wep: the selected type stays Wpa2, but the other
                        // is unsupported, so the warning names "WPA2".
                        !selectedEncryptionNotSupported && !otherEncryptionNotSupported -> null
                        else -> {
                            // This gives the label inserted into the warning. Wpa3Personal shares
                            // "WPA3" and Wpa3Compatibility shares "WPA3+WPA2".
                            val value: String = when (selectedEncryptionType) {
                                EncryptionType.Wpa2 -> "WPA2"
                                EncryptionType.Wpa -> "WPA"
                                EncryptionType.Wpa2Wpa3 -> "WPA3+WPA2"
                                EncryptionType.Wpa3 -> "WPA3"
                                EncryptionType.WpaWpa2 -> "WPA+WPA2"
                                EncryptionType.Wep -> "WEP"
                                EncryptionType.Open, EncryptionType.Unknown -> "Nessuna"
                                EncryptionType.Wpa3Personal -> "WPA3"
                                EncryptionType.Wpa3Compatibility -> "WPA3+WPA2"
                                EncryptionType.Owe -> "OWE"
                            }
                            appStrings.formatString(R.string.modem_change_key_warning, value)
                        }
                    },
                    action == Action.None,
                    action
                )
            }
            is State.Tri -> {
                val selectedType = state.selected.wifiType
                // As on two bands: a guest band, or one name on every band, keeps one key for all.
                val action = if (state.selected.isGuest() || state.others.all { it.ssid == state.selected.ssid })
                    Action.SameKey else Action.None
                // Unlike the Dual case, this looks only at the selected band's type, names WPA2,
                // and leaves encryption unchanged.
                val warning: String? = when (state.selected.modalitaDiCifratura) {
                    EncryptionType.Open, EncryptionType.Wep, EncryptionType.Unknown ->
                        appStrings.formatString(R.string.modem_change_key_warning, "WPA2")
                    else -> null
                }
                // otherTitles keeps the order of state.others.
                UiState.WithGuests(
                    state.selected.passDiRete,
                    frequencyRes(selectedType),
                    state.others.map { frequencyRes(it.wifiType) },
                    warning,
                    action == Action.None,
                    action
                )
            }
        }
    }

    /**
     * Sets [key] on [wifiType], then on each of [otherTypes] in turn; the first failure ends the
     * chain with its popup.
     */
    fun changeKey(cli: String, wifiType: WifiType, key: String, otherTypes: List<WifiType>): Single<Either<Popup, Unit>> =
        otherTypes.fold(changeSingle(cli, wifiType, key, otherTypes.firstOrNull())) { chain, type ->
            chain.flatMapRight { changeSingle(cli, type, key, null) }
        }

    /** Ends the loading, then shows the failure's popup or the success one that leads back. */
    fun onChangeCompleted(result: Either<Popup, Unit>, flags: WifiParams) = showChangeOutcome(result, flags, ConfigType.KEY)

    /**
     * Every UiState built by makeUiState is published here and replayed to later observers.
     */
    private fun notifyUi(state: UiState) {
        uiStateSubject.onNext(state)
    }

    /** The band of [type] as the screen names it (e.g. "2.4 GHz"). */
    fun frequencyName(type: WifiType): String = appStrings.getString(frequencyRes(type))

    /**
     * This builds a key request from wifiType, key, and the stored encryption and aliceGate, then
     * runs it through repository.performChange with a ChangeWifiKeyCallback. A failure's Throwable
     * becomes a Popup, and a non-null otherWifiType switches that popup to the partial-change
     * text. In changeKey(cli, A, k, [B]), A is sent with otherWifiType B and then B with null, so
     * only the first step gets the partial-change popup.
     */
    fun changeSingle(
        cli: String,
        wifiType: WifiType,
        key: String,
        otherWifiType: WifiType?
    ): Single<Either<Popup, Unit>> =
        repository
            .performChange(
                repository.remoteRepository.setWifiConfiguration(
                    cli,
                    RegmanResourceIdVariableBody.setWifiKey(
                        wifiType,
                        key,
                        encryption,
                        aliceGate
                    )
                ),
                cli,
                ChangeWifiKeyCallback(key, wifiType)
            )
            .doOnSubscribe {
                // The loading text names the band, and it is shown on each subscription, so a
                // chain shows it once per band as each step starts.
                showLoading(
                    appStrings.formatString(
                        R.string.modem_change_key_loading,
                        appStrings.getString(frequencyRes(wifiType))
                    )
                )
            }
            .map { either ->
                either.mapLeft(
                    ChangeSingleErrorFunction(
                        this@ChangeKeyViewModel,
                        wifiType,
                        otherWifiType
                    )
                )
            }

}
