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

/**
 * Keeps the latest modem info screen state, rebuilt whenever the discovered modems or the line
 * state emits.
 */
class InfoModemFragmentViewModel(
    val modemRepository: ModemRepository,
    val appStrings: AppStrings,
    gwRepository: GwRepository
) : BaseViewModel() {
    val uiStateSubject = io.reactivex.subjects.BehaviorSubject.create<UiState>()
    /**
     * Subscribers receive states on the main thread, so they can update views directly.
     */
    val observedUiStates: Observable<UiState> = uiStateSubject.observeOn(AndroidSchedulers.mainThread())

    init {
        // combineLatest waits until both sources have emitted once, then emits on every later
        // emission of either, paired with the other's latest value.
        val disposable = Observable.combineLatest(
            modemRepository.modemState,
            ModemStateStore.lineState.observe(), UiStateCombiner()
        )
            .subscribe(::notifyUi)

        // Registering the subscription here ends it with the view model instead of leaving it
        // running.
        addDisposable(disposable)
    }

    private fun notifyUi(uiState: UiState) {
        uiStateSubject.onNext(uiState)
    }

    /**
     * The line and its test suggestions both come from the same user line, so they always match
     * the response they are shown with.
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
        // A Config must already be stored in the config state, or this cast throws.
        val errorPopups = (ModemStateStore.configState.get() as Config).errorMessages
        showPopup(ErrorPopupFactory.makeErrorPopup(e, errorPopups), false)
    }
}
