/*
 * Sends a ticket-verification event for a line and session to the Esplat repository, and turns the
 * reply into screen state or an error popup. verifyTicket shows a loading message on subscribe and
 * runs the request on the IO scheduler. On reply it hides the loading message and then either
 * emits Verified through uiState or shows a warning popup. The screen observes uiState on the main
 * thread, and the request's disposable is handed to the base view model.
 */
package it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.esplat.request.HdaSendEventBody
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class EndDiagnoseFragmentViewModel(val esplatRepository: EsplatRepository): BaseViewModel() {
    /**
     * Holds the latest UiState; a BehaviorSubject replays the last emitted value to each new
     * subscriber, so a screen that subscribes after verification still sees Verified.
     */
    private val uiStateSubject = BehaviorSubject.create<UiState>()
    val uiState: Observable<UiState> = uiStateSubject.observeOn(AndroidSchedulers.mainThread())


    /**
     * Read from the session store once, on the first verifyTicket call, and reused for later
     * calls.
     */
    private val user by lazy {
        Session.userStore.get()
    }

    sealed class UiState {
        object Verified : UiState()
    }


    /**
     * The event name and the profile built from the session user are fixed; only the line number
     * and session id change from call to call.
     */
    fun verifyTicket(cli: String, jSessionId: String){

        val disposable = esplatRepository.sendEvent(
                HdaSendEventBody(
                        cli, jSessionId,
                        "IPHONE_VERIFY_TICKET",
                        HdaSendEventBody.userProfile(
                                user
                        ),
                        emptyList()
                )

        ).map { result ->
                    result.fold({ err ->
                        hideLoading()
                        hideLoading()
                        // Request-level failures go through ErrorPopupFactory with the config
                        // error messages, not through the result-code mapping below.
                        val errorMessages = Session.configStore.get().errorMessages
                        displayError(ErrorPopupFactory.makeErrorPopup(err, errorMessages))
                    }, { res ->

                        hideLoading()

                        // A reply counts as verified only when success() holds; its result code is
                        // then ignored.
                        if (res.success()) {
                                uiStateSubject.onNext(UiState.Verified)

                        } else when (res.result) {
                            "1", "2", "3" ->{
                                    val errorMessages = Session.configStore.get().errorMessages
                                // The result code picks the config message; for example, "2"
                                // resolves to verify_ticket_moroso.
                                val errorMessage = when (res.result){
                                "1" -> errorMessages.get(ErrorMessages.ItemKey.verify_ticket_open)
                                    "2" -> errorMessages.get(ErrorMessages.ItemKey.verify_ticket_moroso)
                                    "3" -> errorMessages.get(ErrorMessages.ItemKey.verify_ticket_provisioning)
                                    else -> errorMessages.get(ErrorMessages.ItemKey.verify_ticket_generic)
                                    }

                                hideLoading()
                                displayError(Popup.single(R.string.popup_title_warning, errorMessage))
                            }

                            else ->{
                                    // Any other unsuccessful result code falls back to the generic
                                    // verification message.
                                    val errorMessages = Session.configStore.get().errorMessages
                                    val errorMessage = errorMessages.get(ErrorMessages.ItemKey.verify_ticket_generic)

                                hideLoading()
                                displayError(Popup.single(R.string.popup_title_warning, errorMessage))
                            }
                        }

                    })
        }.doOnSubscribe {
            // Runs when the chain is subscribed, before the request goes out, so the loading
            // message is up before any hideLoading call.
            showMessageRes(R.string.loading_generic)
        }.subscribeOn(Schedulers.io())
                .subscribe()
        // Registered with the base view model, which holds the pending request's subscription.
        addDisposable(disposable)
    }

    /** Builds this view model with the repository that the screen was injected with. */
    class EndDiagnoseViewModelFactory(private val esplatRepository: EsplatRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            EndDiagnoseFragmentViewModel(esplatRepository) as T
    }
}
