/*
 * Builds the ticket-opening form for one ticket type, checks what the user entered and sends it to
 * the gateway. When the view model is created it combines the latest user alias and line state
 * from ModemStateStore. Each time either one changes, it rebuilds the view list on the computation
 * scheduler and emits it as a Show event. The list's callback writes the user's input into
 * editData. buildConfirmationMessages and openTicket both read editData, so they must run only
 * after the list has set it.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.util.Patterns

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.reactivex.schedulers.Schedulers

import app.ui.components.AdapterItem

import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment.Companion.TicketType
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import app.dispatch2.ModemStateStore

import app.ticket.OpenTicketData
import androidx.compose.foundation.ViewModelCallbacks
import functional.Either
import it.ixdevex.centoottantasette.model.apigw.request.CreateTicketBody
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle

/**
 * il client raccoglie i dati per l'apertura del ticket
 */
class TicketOpenViewModel(
    modemRepository: ModemRepository,
    private val gwRepository: GwRepository,
    val ticketType: TicketType,
) : BaseViewModel() {

    sealed class TicketOpenEvent {
        data class Show(val viewList: List<AdapterItem<*>>) : TicketOpenEvent()
    }

    /**
     * BehaviorSubject replays the last Show to each new subscriber, so a screen that subscribes
     * late still gets the current list at once.
     */
    val eventSubject = BehaviorSubject.create<TicketOpenEvent>()
    /**
     * Events are delivered on the main thread even though onNext is called from the computation
     * scheduler.
     */
    val events: Observable<TicketOpenEvent> = eventSubject.observeOn(AndroidSchedulers.mainThread())

    /**
     * Passes the repositories and ticket type to the constructor, which the default provider
     * cannot supply.
     */
    class Factory(
        private val modemRepository: ModemRepository,
        private val gwRepository: GwRepository,
        private val ticketType: TicketType,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TicketOpenViewModel(modemRepository, gwRepository, ticketType) as T
        }
    }

    /**
     * Assigned only by the callback passed to TicketOpenViewList.create; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var editData: OpenTicketData

    init {
        // combineLatest emits nothing until both stores have emitted once; after that it emits on
        // every change of either, paired with the other's latest value.
        val source = Observables.combineLatest(
            ModemStateStore.userAlias.observe(),
            ModemStateStore.lineState.observe()
        ).observeOn(Schedulers.computation())
        // An error in the stream goes to Functions.ON_ERROR_MISSING, which RxJava reports as
        // OnErrorNotImplementedException to its global handler.
        addDisposable(
            source.map { (userAlias, lineState) ->
                TicketOpenViewList.create(ticketType, userAlias, lineState) { editData = it }
            }.subscribe({ viewList ->
                eventSubject.onNext(TicketOpenEvent.Show(viewList))
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }


    /** Sends [editData] to the gateway's aperturaticket of its line; the result goes to the merged handler (ViewModelCallbacks, case 8). */
    fun openTicket() {
        // For example, a fullNumber of "0612345" gives "api/ticketmgm/0612345/aperturaticket".
        val path = "api/ticketmgm/%msisdn%/aperturaticket".replace("%msisdn%", editData.line.fullNumber)
        addDisposable(
            gwRepository.api.createTicket(path, CreateTicketBody.toTicketBody(editData))
                .toApiGwEitherSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ViewModelCallbacks(this, 8).invoke(it) }, { ViewModelCallbacks(this, 8).invoke(Either.Failure(it)) })
        )
    }

    /**
     * When a check fails it shows a popup and returns null; otherwise it returns the localized
     * title and message for the confirmation dialog.
     */
    fun buildConfirmationMessages(): Pair<String, String>? {
        //controllo cliente
        var popup: Popup? = null
        // The email must be valid for every type except FAULT, which accepts any value.
        if (!Patterns.EMAIL_ADDRESS.matcher(editData.email).matches() &&
            ticketType.type != TicketType.Type.FAULT
        ) {
            popup = Popup.single(R.string.assistance_ticket_open_customer_email_error)
        }
        // il telefono deve avere almeno 5 caratteri ed essere numerico
        if (editData.phone.length < 5 || editData.phone.toLongOrNull() == null) {
            // This check runs after the email one, so when both fail only the phone error is
            // shown. For example, "1234" fails on length and "12a45" fails toLongOrNull.
            popup = Popup.single(R.string.assistance_ticket_open_customer_phone_error)
        }

        if (popup != null) {
            showPopup(popup, false)
            return null
        }

        val applicationComponent = TimModemApplication.getInstance()
        // The branch uses editData.type rather than the constructor's ticketType, and the when
        // covers the three types listed here.
        val (title, message) = when (editData.type.type) {
            TicketType.Type.SOSPC -> {
                // For SOSPC only the title depends on isHomeSos; the message is the same in both
                // cases.
                val title = if(editData.isHomeSos) {
                    R.string.assistance_ticket_sospc_confirm_home_title
                }
                else {
                    R.string.assistance_ticket_sospc_confirm_phone_title
                }
                title to R.string.sassistance_ticket_sospc_confirm_message
            }

            TicketType.Type.TESTVELOX -> R.string.assistance_ticket_testvelox_confirm_title to
                    R.string.assistance_ticket_testvelox_confirm_message
            TicketType.Type.FAULT -> R.string.assistance_ticket_fault_confirm_title to
                    R.string.assistance_ticket_fault_confirm_message
        }
        return Pair(
            applicationComponent.getString(title),
            applicationComponent.getString(message)
        )
    }

}
