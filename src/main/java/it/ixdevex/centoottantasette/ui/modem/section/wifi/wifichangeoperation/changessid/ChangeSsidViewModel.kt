/*
 * Drives a screen that renames the Wi-Fi network name (SSID) on one, two or three bands. The state
 * stream inherited from ChangeOperationViewModel is mapped to a UiState, and that UiState is
 * replayed through a BehaviorSubject that the screen reads on the main thread. Each rename goes
 * through changeSingle. It calls the repository, shows a per-band loading message when subscribed,
 * and turns a failure into a Popup. changeDual and buildRequest chain these calls with
 * flatMapRight, so the first Left stops the rest. When shouldChangeOtherFirst holds, the other
 * band is renamed before the selected one.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid

import arrow.core.Either

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.ChangeOperationViewModel
import it.ixdevex.centoottantasette.utils.WifiInfoProvider

import app.core.common.flatMapRight
import app.modem.AppStrings
import app.tracking.WifiParams
import app.tracking.WifiTrack
import app.util.ComponentFactory.trackError
import it.ixdevex.centoottantasette.tracking.Const.Modem.WiFi.Any.ConfigType
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.ChangeOperationViewModel.Companion.getBandSuffix
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.ChangeOperationViewModel.Companion.getTitleRes

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * appStrings supplies the band labels and the formatted loading and error texts. The other
 * constructor arguments go only to the parent.
 */
class ChangeSsidViewModel(
    repository: ModemRepository,
    wifiType: WiFiChannel.WifiType,
    wifiInfoProvider: WifiInfoProvider,
    private val appStrings: AppStrings
) : ChangeOperationViewModel(repository, wifiType, wifiInfoProvider) {

    /** Tells whether the screen's state lets the name be sent. */
    interface Validator {
        fun isValid(): Boolean
    }

    /**
     * There is one shape per band count: Selected for one band, SuffixMode for two and GuestMode
     * for three. Each shape decides through ssidCanBeChanged whether isValid lets the name be
     * sent.
     */
    sealed class UiState : Validator {

        data class Selected(
            val text: String,
            val titleRes: Int
        ) : UiState() {
            /**
             * This shape is built without any password comparison, so a lone band always passes
             * isValid.
             */
            override val ssidCanBeChanged = true
        }

        /**
         * otherTitleRes and suffix describe the second band. The three visibility flags pick which
         * naming options the screen offers, and action is the preselected option.
         */
        data class SuffixMode(
            override val ssidCanBeChanged: Boolean,
            val text: String,
            val titleRes: Int,
            val otherTitleRes: Int,
            val suffix: String,
            val noneVisible: Boolean,
            val sameNameVisible: Boolean,
            val suffixVisible: Boolean,
            val action: Action
        ) : UiState()

        /** The selected band and every other band of the same network kind (a triband modem). */
        data class GuestMode(
            override val ssidCanBeChanged: Boolean,
            val text: String,
            val titleRes: Int,
            val names: List<Int>,
            val suffixes: List<String>,
            val noneVisible: Boolean,
            val sameNameVisible: Boolean,
            val suffixVisible: Boolean,
            val action: Action
        ) : UiState()

        /**
         * Selected fixes this value as a constant. The other two shapes take it as a constructor
         * argument.
         */
        abstract val ssidCanBeChanged: Boolean

        /** The name may be sent only where the band can be renamed. */
        override fun isValid(): Boolean = ssidCanBeChanged

    }

    /**
     * Within buildRequest, only Suffix changes the other bands' names. None and SameName both give
     * them the same name.
     */
    enum class Action {
        None,
        SameName,
        Suffix
    }

    /**
     * A BehaviorSubject replays the latest state, so a screen that subscribes after init still
     * gets the current state. It must be declared above init, because initializers run in
     * declaration order and notifyUi would otherwise reach an unset field.
     */
    private val uiStateSubject = BehaviorSubject.create<UiState>()
    /**
     * States are pushed on whatever thread stateObservable emits on. Only this exposed stream is
     * moved to the main thread.
     */
    val uiState: Observable<UiState> = uiStateSubject.observeOn(AndroidSchedulers.mainThread())

    init {
        // The subscription is handed to addDisposable rather than kept here.
        addDisposable(
            stateObservable
                .map(::makeUiState)
                .subscribe(::notifyUi)
        )
    }

    /**
     * This is a pure mapping from the parent's band state to a screen state. It has no side
     * effects, which is why init can run it on every emission.
     */
    private fun makeUiState(deviceWifiData: ChangeOperationViewModel.State): UiState =
        when (deviceWifiData) {
            is ChangeOperationViewModel.State.Single -> {
                val wifiInfo = deviceWifiData.selected
                UiState.Selected(wifiInfo.ssid, frequencyRes(wifiInfo.wifiType))
            }
            is ChangeOperationViewModel.State.Dual -> {
                val wifiInfo = deviceWifiData.selected
                // A shared password between the two bands is what unlocks renaming for a band that
                // is neither Main5 nor Main24. It is also what shows the same-name option.
                val samePassword = wifiInfo.passDiRete == deviceWifiData.other.passDiRete
                val action: Action
                val noneEnabled: Boolean
                val suffixEnabled: Boolean
                // Branches follow the declaration order of WiFiChannel.WifiType
                when (wifiInfo.wifiType.ordinal) {
                    // The cases are chosen by ordinal, so reordering or adding WifiType constants
                    // changes them. Ordinals 0 and 2 preselect None and show both the none and
                    // suffix options. Ordinals 1, 3 and 4 lock the choice to SameName and hide
                    // both. Any ordinal above 4 throws NoWhenBranchMatchedException.
                    0 -> {
                        action = Action.None
                        noneEnabled = true
                        suffixEnabled = true
                    }
                    1 -> {
                        action = Action.SameName
                        noneEnabled = false
                        suffixEnabled = false
                    }
                    2 -> {
                        action = Action.None
                        noneEnabled = true
                        suffixEnabled = true
                    }
                    3 -> {
                        action = Action.SameName
                        noneEnabled = false
                        suffixEnabled = false
                    }
                    4 -> {
                        action = Action.SameName
                        noneEnabled = false
                        suffixEnabled = false
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // For example, a band other than Main5 or Main24 whose password differs from the
                // other band's gets ssidCanBeChanged false. It also gets sameNameVisible false.
                // The second band's title and suffix come from the parent's otherWifi, not from
                // deviceWifiData.other.
                UiState.SuffixMode(
                    ssidCanBeChanged = wifiInfo.wifiType == WiFiChannel.WifiType.Main5 || wifiInfo.wifiType == WiFiChannel.WifiType.Main24 || samePassword,
                    text = wifiInfo.ssid,
                    titleRes = frequencyRes(wifiInfo.wifiType),
                    otherTitleRes = frequencyRes(otherWifi),
                    suffix = suffix(otherWifi),
                    noneVisible = noneEnabled,
                    sameNameVisible = samePassword,
                    suffixVisible = suffixEnabled,
                    action = action
                )
            }
            is ChangeOperationViewModel.State.Tri -> {
                val wifiInfo = deviceWifiData.selected
                // As on two bands: one password on every band allows SameName, and a guest
                // network is locked to SameName.
                val samePassword = deviceWifiData.others.all { it.passDiRete == wifiInfo.passDiRete }
                val guest = wifiInfo.isGuest()
                // names and suffixes follow the order of others, one entry per other band. The
                // title comes from getTitleRes rather than frequencyRes.
                UiState.GuestMode(
                    ssidCanBeChanged = wifiInfo.wifiType == WiFiChannel.WifiType.Main5 || wifiInfo.wifiType == WiFiChannel.WifiType.Main24 || samePassword,
                    text = wifiInfo.ssid,
                    titleRes = wifiInfo.wifiType.getTitleRes(),
                    names = deviceWifiData.others.map { it.wifiType.getTitleRes() },
                    suffixes = deviceWifiData.others.map { suffix(it.wifiType) },
                    noneVisible = !guest,
                    sameNameVisible = samePassword,
                    suffixVisible = !guest,
                    action = if (guest) Action.SameName else Action.None
                )
            }
        }

    private fun notifyUi(state: UiState) {
        uiStateSubject.onNext(state)
    }

    /**
     * When this device is on the selected band, the other bands are renamed first, so the
     * connection drops only with the last change.
     */
    fun shouldChangeOtherFirst(): Boolean = matchesCurrentMac(false)

    /** The loading message shown while a change is sent. */
    override fun showLoading() = showMessageRes(R.string.modem_change_ssid_loading_new)

    /**
     * Renames [wifiType] to [name], then each of [otherTypes]: with [Action.Suffix] each takes the
     * name with its band suffix, otherwise the same name. The first failure ends the chain.
     */
    fun buildRequest(
        cli: String,
        wifiType: WiFiChannel.WifiType,
        name: String,
        otherTypes: List<WiFiChannel.WifiType>,
        action: Action
    ): Single<Either<Popup, Unit>> =
        otherTypes.fold(changeSingle(cli, wifiType, name, otherTypes.firstOrNull())) { chain, type ->
            val otherName = if (action == Action.Suffix) name + type.getBandSuffix() else name
            // The first request carries the first other type, so its failure popup can report that
            // band as unchanged; later steps pass null. For example, with name "Home", otherTypes
            // [A, B] and Suffix, the requests are wifiType to "Home", then A and B to "Home" plus
            // each band's suffix, in that order.
            chain.flatMapRight { changeSingle(cli, type, otherName, null) }
        }

    /** Ends the loading, then shows the failure's popup or the success one that leads back. */
    fun onSsidSaved(result: Either<Popup, Unit>, flags: WifiParams) = showChangeOutcome(result, flags, ConfigType.SSID)

    /** The band of [type] as the screen names it (e.g. "2.4 GHz"). */
    private fun frequencyLabel(type: WiFiChannel.WifiType): String = appStrings.getString(frequencyRes(type))

    /**
     * This renames the selected band and otherWifi with separate names. The order is decided by
     * shouldChangeOtherFirst.
     */
    fun changeDual(
        cli: String,
        selectedSsid: String,
        otherSsid: String
    ): Single<Either<Popup, Unit>> {
        // Both Singles are built here, but nothing is sent until the chosen chain is subscribed.
        // Only the selected band's request carries otherWifi for its failure popup.
        val operationOnSelected = changeSingle(cli, wifiType, selectedSsid, otherWifi)
        val operationOnOther = changeSingle(cli, otherWifi, otherSsid, null)
        // The second request runs only if the first returned Right. A Left from the first is
        // passed on unchanged.
        return if (shouldChangeOtherFirst())
            operationOnOther.flatMapRight { operationOnSelected }
        else operationOnSelected.flatMapRight { operationOnOther }
    }

    /**
     * A Right result passes through as is. A Left Throwable becomes a Popup through
     * makeErrorPopup.
     */
    fun changeSingle(
        cli: String,
        wifiType: WiFiChannel.WifiType,
        ssid: String,
        secondWifiType: WiFiChannel.WifiType?
    ): Single<Either<Popup, Unit>> =
        repository.changeWifiSsid(cli, wifiType, ssid)
            .doOnSubscribe {
                // The label is resolved on subscription, so in a chain each band's loading message
                // appears only when its own request starts.
                val frequency = appStrings.getString(frequencyRes(wifiType))
                showLoading(appStrings.formatString(R.string.modem_change_ssid_loading, frequency))
            }
            .map { either -> either.mapLeft { makeErrorPopup(it, wifiType, secondWifiType) } }

    // When a second band was meant to follow, the popup reports a partial success and only leads back
    private fun makeErrorPopup(
        error: Throwable,
        wifiType: WiFiChannel.WifiType,
        secondWifiType: WiFiChannel.WifiType?
    ): Popup {
        // The error texts are read from the session's config store on each failure.
        val errorMessages = Session.configStore.get().errorMessages
        var popup = ErrorPopupFactory.makeErrorPopup(error, errorMessages)
        // Without a second type, the factory popup is returned as built.
        if (secondWifiType != null) {
            val changed = frequencyLabel(wifiType)
            val notChanged = frequencyLabel(secondWifiType)
            // The message fills in the changed band's label, the unchanged band's label and the
            // generic_err1 text, in that order.
            val message = appStrings.formatString(
                R.string.modem_wifi_change_success_partial,
                changed,
                notChanged,
                errorMessages.get(ErrorMessages.ItemKey.generic_err1)
            )
            // copy keeps each button's other fields and sets only its action to "go_back".
            val buttons = popup.buttons.map { it.copy(action = "go_back") }
            popup = popup.copy(message = TextProvider(message), buttons = buttons)
        }
        return popup
    }

}
