package startup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import preferences.AppPreferences

/**
 * The start activity's state (the popup shown, proceeding, the screen to go to) and its one-time
 * events. Both streams deliver on the main thread, so a value set right after an emission (the
 * popup after its PopupState) is already there when the state is drawn.
 */
class StartupActivityViewModel(val appPrefs: AppPreferences) : BaseViewModel() {

    val stateSubject: BehaviorSubject<UiState> = BehaviorSubject.create()

    val eventSubject: PublishSubject<UiEvent> = PublishSubject.create()

    val states: Observable<UiState> = stateSubject.observeOn(AndroidSchedulers.mainThread())

    val events: Observable<UiEvent> = eventSubject.observeOn(AndroidSchedulers.mainThread())

    /** The popup that a PopupState(true) shows. */
    var currentPopup: Popup? = null
        private set

    fun setPopup(popup: Popup) {
        currentPopup = popup
    }

    /** The screens to go to are states of the same stream. */
    fun navigate(state: UiState) {
        stateSubject.onNext(state)
    }

    sealed class UiState {
        data class PopupState(val visible: Boolean) : UiState()

        /** [termsAccepted]: the terms were accepted just now. */
        data class Proceed(val termsAccepted: Boolean) : UiState()

        object NavigateToLogin : UiState()

        object NavigateToOnboarding : UiState()
    }

    sealed class UiEvent {
        object NavigateToMain : UiEvent()
    }
}
