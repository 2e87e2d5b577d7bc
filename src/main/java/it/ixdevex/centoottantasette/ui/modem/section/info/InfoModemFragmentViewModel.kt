/*
 * Backs the modem info screen by merging the repository's modem state with the stored line state
 * into one Show state, which is delivered on the main thread. It also runs the screen's remote
 * commands: restart, password reset, UPnP switch and software update. Each command goes through
 * request, which shows the loading message on subscribe and hands the outcome to a callback as an
 * Either. The configuration commands build their body and pick their endpoint by whether the
 * router reports business2.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import app.dispatch2.ModemStateStore
import app.modem.AppStrings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.Suggestion
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.LineTestHelper
import it.ixdevex.centoottantasette.ui.modem.section.improve.UpnpStatusHandler
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.util.TriState
import app.api.GatewayApi
import app.api.GatewayService
import app.modem3.ModemApiClient
import app.tracking.ModemInfoTracking
import app.util.ComponentFactory
import functional.Either
import io.reactivex.Single

class InfoModemFragmentViewModel(
    val modemRepository: ModemRepository,
    val appStrings: AppStrings,
    gwRepository: GwRepository
) : BaseViewModel() {
    /**
     * BehaviorSubject keeps the latest state, so a view that subscribes after the first emission
     * still receives it.
     */
    val uiStateSubject = io.reactivex.subjects.BehaviorSubject.create<UiState>()
    val observedUiStates: Observable<UiState> = uiStateSubject.observeOn(AndroidSchedulers.mainThread())

    init {
        // combineLatest emits only once both sources have emitted. After that it emits again on
        // each new value from either source, pairing it with the latest value of the other.
        val disposable = Observable.combineLatest(
            modemRepository.modemState,
            ModemStateStore.lineState.observe(), UiStateCombiner()
        )
            .subscribe(::notifyUi)

        addDisposable(disposable)
    }

    private fun notifyUi(uiState: UiState) {
        uiStateSubject.onNext(uiState)
    }

    /**
     * Destructures the success state into response and access type, and computes the line-test
     * suggestions from the user line and the response; the line may be null.
     */
    class UiStateCombiner : BiFunction<ModemState.Success, ModemLine, UiState.Show> {
        override fun apply(
            modemSuccessState: ModemState.Success,
            modemLine: ModemLine
        ): UiState.Show {
            val (response, accessType) = modemSuccessState

            return UiState.Show(
                response,
                accessType,
                modemLine.userLine,
                LineTestHelper.lineTestSuggestions(
                    modemLine.userLine,
                    response
                )
            )
        }
    }

    sealed class UiState {
        data class Show(
            val response: AGSaveResponse,
            val accessType: AccessType,
            val line: Line?,
            val suggestions: List<Suggestion>?
        ) : UiState()
    }

    /** The site picked in the site dialog; the screen saves it when it is left. */
    var siteName: String? = null
        private set

    /**
     * Exists because the property's setter is private.
     */
    fun setSiteName(name: String) {
        siteName = name
    }

    /**
     * Asks to confirm the modem's software update. The confirm button carries (login, version),
     * which the screen reads back for "action_update". The screen calls this only when the access
     * allows the update, so [accessType] changes nothing here.
     */
    fun showUpdatePopup(login: String, accessType: AccessType, softwareVersion: String) {
        showPopup(
            Popup.multiple(
                R.string.popup_title_warning,
                R.string.modem_info_to_update_label,
                Popup.Button(R.string.ok, "action_update", Pair(login, softwareVersion)),
                Popup.Button(R.string.restart_cancel_action, "dismiss")
            )
        )
    }

    fun showError(e: Throwable) {
        // Error texts come from the stored Config; the cast expects the config to be loaded.
        val errorPopups = (ModemStateStore.configState.get() as Config).errorMessages
        showPopup(ErrorPopupFactory.makeErrorPopup(e, errorPopups), false)
    }

    /**
     * Restarts the modem of [login] (its cli) through the operator's remote management: the
     * loading message while it runs, then the restarted popup or the error.
     */
    fun restart(login: String) {
        // The attempt is tracked before the request and ok or ko after it, so each restart yields
        // two tracking events.
        ComponentFactory.track(ModemInfoTracking.ModemRebootTracking.reboot)
        val request = modemRepository.apiRouter.rebootModem(login, "")
        request(request) { result ->
            ComponentFactory.track(
                if (result is Either.Success<*>) ModemInfoTracking.ModemRebootTracking.rebootOk
                else ModemInfoTracking.ModemRebootTracking.rebootKo
            )
            resetLoading()
            when (result) {
                is Either.Success<*> -> {
                    // Success and failure are also reported to the application's review prompt
                    // helper.
                    TimModemApplication.getInstance().playStoreReview.onSuccess()
                    showPopup(
                        SuccessPopupFactory.makeSuccessPopup(
                            R.string.popup_title_operation_executed,
                            R.string.modem_info_restart_executed
                        ),
                        false
                    )
                }
                is Either.Failure<*> -> {
                    TimModemApplication.getInstance().playStoreReview.onFailure()
                    // request wraps a subscribe error in Either.Failure, so in that case the value
                    // is a Throwable.
                    showError(result.value as Throwable)
                }
            }
        }
    }

    /**
     * Resets the password of the modem of [login] (its cli); the popup that follows names the
     * password that the modem now has, by its manufacturer and [modelName].
     */
    fun reset(login: String, modelName: String?) {
        ComponentFactory.track(ModemInfoTracking.ModemResetPasswordTracking.resetPassword)
        // A missing state or manufacturer becomes an empty brand, and a null modelName becomes an
        // empty model, so the request always gets strings.
        val brand = modemRepository.getCurrentState()?.response?.manufacturer.orEmpty()
        val model = modelName.orEmpty()
        // The trailing false goes both to the handler and to setModemPassword; the handler
        // receives the request's Either.
        val handler = ResetPasswordResultHandler(this, brand, model, login, false)
        request(modemRepository.setModemPassword(login, model, brand, false)) {
            @Suppress("UNCHECKED_CAST")
            handler(it as Either<Throwable, it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse>)
        }
    }

    /** Switches UPnP of the modem of [login] (its cli) on or off; the saved response follows. */
    fun setUpnp(login: String, isUpnpOn: Boolean) {
        val body = configurationBody(login)
        body.switchUpnpDlnaOnOff("UPnP", isUpnpOn)
        // On a saved response, the callback writes the requested UPnP state into the response's
        // dev section as TRUE or FALSE, so the stored response matches the request.
        val single = modemRepository.withResponseCallback(setConfiguration(body), login) {
            it.dev.upnpigd = if (isUpnpOn) TriState.TRUE else TriState.FALSE
            Unit
        }
        // The handler is given the requested state and the value 1, and it receives the request's
        // Either.
        val handler = UpnpStatusHandler(this, isUpnpOn, 1)
        request(single) { handler(it) }
    }

    /** Asks the modem of [login] (its cli) to update its software to [osVersion]. */
    fun updateModem(login: String, osVersion: String) {
        val body = configurationBody(login)
        // The update is a MODEM resource holding one SoftwareVersion variable set to the target
        // version.
        body.addResource("MODEM", listOf(SetConfigurationBody.Resource.Variable("SoftwareVersion", osVersion)))
        request(setConfiguration(body)) { result ->
            ComponentFactory.track(
                ModemInfoTracking.ModemUpgradeTracking.upgradeEvent(
                    osVersion,
                    if (result is Either.Success<*>) Const.Generic.OK else Const.Generic.KO
                )
            )
            resetLoading()
            when (result) {
                is Either.Success<*> -> showPopup(
                    SuccessPopupFactory.makeSuccessPopup(
                        R.string.popup_title_operation_executed,
                        R.string.modem_info_update_requested_label
                    ),
                    false
                )
                is Either.Failure<*> -> showError(result.value as Throwable)
            }
        }
    }

    /**
     * Non-business2 routers get the cli padded by GwRepository, and business2 routers get it
     * padded by ModemApiClient.Padding.padToTwelve. The second argument is an empty string in both
     * cases.
     */
    private fun configurationBody(cli: String): SetConfigurationBody =
        if (!modemRepository.apiRouter.isBusiness2()) SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
        else SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli), "")

    /**
     * Uses the same business2 test as configurationBody, so each body goes to the endpoint that
     * matches its padding: the gateway API path otherwise, or the SMB service path for business2.
     * Both results are wrapped into an Either Single.
     */
    private fun setConfiguration(body: SetConfigurationBody): Single<*> {
        val router = modemRepository.apiRouter
        return if (!router.isBusiness2()) {
            (router.gwRepository.api as GatewayApi)
                .setConfiguration("api/modemmngr/resource/setConfiguration", body)
                .toItaltelEitherSingle()
        } else {
            (router.smbRepository.api as GatewayService)
                .quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
                .toItaltelEitherSingle()
        }
    }

    /** Runs [single] with the regman loading message shown; [onResult] gets its Either. */
    private fun request(single: Single<*>, onResult: (Any?) -> Unit) {
        // onResult receives whatever the Single emits, and a thrown error arrives wrapped in
        // Either.Failure. The loading message appears on subscribe, and callers must clear it
        // themselves with resetLoading, as restart and updateModem do.
        addDisposable(
            single.applySchedulers()
                .doOnSubscribe { showMessageRes(R.string.modem_info_regman_request, false) }
                .subscribe({ onResult(it) }, { onResult(Either.Failure(it)) })
        )
    }
}
