package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import functional.Either
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose.EndDiagnoseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

/** The ticket form after a diagnosis: sends the ticket through [esplatRepository], shows its number. */
class OpenTicketFragmentViewModel(val esplatRepository: EsplatRepository) : BaseViewModel() {

    sealed class UiState {
        data class Success(val ticket: String) : UiState()
    }

    /** States sent while no one is subscribed are dropped. */
    internal val uiStateSubject: PublishSubject<UiState> = PublishSubject.create()

    val uiState: Observable<UiState> = uiStateSubject.observeOn(AndroidSchedulers.mainThread())
}

class OpenTicketViewModelFactory(private val esplatRepository: EsplatRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return OpenTicketFragmentViewModel(esplatRepository) as T
    }
}

/**
 * The ticket request's answer: an accepted one gives the ticket id among the HDA response params,
 * a rejected one the generic error popup.
 */
internal class TicketOpenedConsumer(
    private val viewModel: OpenTicketFragmentViewModel,
    val params: EndDiagnoseFragment.EndDiagnoseParams,
) : Consumer<Either<Throwable, HdaSendEvent>> {
    override fun accept(result: Either<Throwable, HdaSendEvent>) {
        viewModel.hideLoading()
        val errorMessages = (Session.configStore.get() as Config).errorMessages
        when (result) {
            is Either.Success -> {
                val response = result.value
                if (response.success()) {
                    val ticket = response.hdaResponse?.params?.firstOrNull { it.name == "ETTMTicketId" }?.value.orEmpty()
                    viewModel.uiStateSubject.onNext(OpenTicketFragmentViewModel.UiState.Success(ticket))
                } else {
                    viewModel.showPopup(Popup.single(R.string.error, errorMessages[ErrorMessages.ItemKey.generic_err1]))
                }
            }
            is Either.Failure -> viewModel.showPopup(ErrorPopupFactory.makeErrorPopup(result.error, errorMessages))
        }
    }
}

/** The ticket request failed before an answer: the error's popup. */
internal class TicketErrorConsumer(private val viewModel: OpenTicketFragmentViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.hideLoading()
        viewModel.showPopup(ErrorPopupFactory.makeErrorPopup(error, (Session.configStore.get() as Config).errorMessages))
    }
}
