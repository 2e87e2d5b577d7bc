/*
 * Builds the ticket list state for `TicketListFragment` and carries its one-shot events. At
 * construction it reads the config. If practices are disabled, it emits a single fixed list with
 * the configured message. Otherwise it follows the line state and loads the tickets for each cli,
 * sorts them newest first and wraps them as adapter items. Failures become the same fallback list
 * plus an error popup. The latest state is kept for late subscribers, and `onCleared` disposes the
 * subscription.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.ui.components.AdapterItem
import it.ixdevex.centoottantasette.extensions.applySchedulers as withDefaults
import app.ticket.AssistanceItem
import app.dispatch2.ModemStateStore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.TicketListResponse
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

import java.util.ArrayList

class TicketListFragmentViewModel(
        val apiGwRepository: GwRepository
) : BaseViewModel() {

    sealed class UiState {
        data class Show(val viewList: List<AdapterItem<*>>) : UiState()
    }

    sealed class UiEvent {
        data class OpenChatbot(val cli: String, val jwt: String, val scenario: String) : UiEvent()
    }

    /**
     * A state emitted during `init`, before the fragment subscribes, is still delivered, because
     * the subject keeps the latest value.
     */
    val stateSubject = BehaviorSubject.create<UiState>()
    val eventSubject = PublishSubject.create<UiEvent>()
    val stateStream = stateSubject.observeOn(AndroidSchedulers.mainThread())
    val eventStream = eventSubject.observeOn(AndroidSchedulers.mainThread())

    private var ticketListDisposable: Disposable? = null

    /**
     * Only the first ticket after sorting gets the chatbot action. For three tickets, the newest
     * carries `Action.Generic("action_open_chatbot", "tracking_timmodem")` and the other two carry
     * null. `onErrorReturn` sits inside `switchMapSingle`, so a failed request becomes a fallback
     * list instead of ending the outer stream, and later clis are still fetched.
     */
    init {
        val modemState = ModemStateStore.configState

        // In this branch nothing is subscribed and `ticketListDisposable` stays null.
        if (!modemState.get().Practices.isEnabled) {
            stateSubject.onNext(UiState.Show(buildViewList(modemState.get().Practices.Message, null)))
        } else {
            // Every line state emission fetches the tickets for its cli. A newer emission drops
            // the request still running for the previous cli.
            ticketListDisposable = ModemStateStore.lineState.observe()
                    .map { it.cli }
                    .switchMapSingle { cli ->
                        apiGwRepository.getTicketList(cli)
                                .map<List<AdapterItem<*>>> { response ->
                                    response.ticketList.sortedWith(TicketDateComparator()).mapIndexed { i, it -> AssistanceItem.TicketItem(it, if (i == 0) Action.Generic("action_open_chatbot", "tracking_timmodem") else null) }
                                }
                                .onErrorReturn { buildViewList(ModemStateStore.configState.get().Practices.Message, it) }
                    }
                    .withDefaults()
                    .subscribe({ stateSubject.onNext(UiState.Show(it)) }, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
        }
    }

    override fun onCleared() {
        // Stops following the line state and cancels any request still running. The safe call
        // covers the disabled-practices case.
        ticketListDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Has a side effect: when `error` is non-null it also shows a popup. The returned list always
     * holds the modem access status item followed by the empty-list item with `message`.
     */
    fun buildViewList(message: String, error: Throwable?): ArrayList<AdapterItem<*>> {
        return ArrayList<AdapterItem<*>>().apply {
            if (error != null) {
                val popup = when {
                    // Only an `ApiGwException` with code "GW007" and `httpCode` below
                    // `Int.MAX_VALUE` gets a popup built from the exception itself. Every other
                    // error gets the generic `ticket_operation` message.
                    error is ApiGwException && error.httpCode < Int.MAX_VALUE && error.code == "GW007" -> {
                        ErrorPopupFactory.makeErrorPopup(error, ModemStateStore.configState.get().errorMessages)
                    }
                    else -> {
                        Popup.single(ModemStateStore.configState.get().errorMessages.get(ErrorMessages.ItemKey.ticket_operation))
                    }
                }
                showPopup(popup, false)
            }

            add(AssistanceItem.ModemAccessStatusItem())
            add(AssistanceItem.EmptyTicketListItem(message))
        }
    }


    class ViewModelFactory(
            private val apiGwRepository: GwRepository) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Unchecked cast: this always returns a `TicketListFragmentViewModel`, whatever
            // `modelClass` asks for.
            return TicketListFragmentViewModel(apiGwRepository) as T
        }
    }

    // Newest tickets first
    class TicketDateComparator<T : TicketListResponse.Ticket> : Comparator<T> {
        /**
         * The arguments are swapped to get descending order. With A created before B, `compare(A,
         * B)` is `compareValues(B, A) > 0`, so B comes first. `compareValues` treats null as
         * smallest, so tickets with a null date end up last.
         */
        override fun compare(o1: T, o2: T): Int = compareValues(o2.dataCreazioneEtt, o1.dataCreazioneEtt)
    }
}
