/*
 * Builds the state of the ticket-opening form and validates it before submission. On creation it
 * combines the session's user and modem-line streams. Each emission rebuilds editData from the
 * profile and publishes a Reset plus an EditTicket action through stateSubject, which replays the
 * latest state to late subscribers. The form writes edits back into editData through
 * DataTicketUpdater, and validateForm reads that field. A later emission from either stream
 * replaces those edits with fresh data.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxkotlin.Observables
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment.Companion.TicketType
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.ViewItem
import kotlin.text.j_2
import ticketform.ScreenAction
import ticketform.TicketData

/**
 * ViewModel della schermata CreateTicketFragment per l'apertura di un ticket.
 */
@Suppress("UNCHECKED_CAST")
class CreateTicketFragmentViewModel(
    modemRepository: ModemRepository,
    val apiGwRepository: GwRepository,
    val type: TicketType
) : BaseViewModel() {

    sealed class UiState {
        data class Show(val viewList: List<ViewItem<*>>) : UiState()
    }

    class ViewModelFactory(
        private val modemRepository: ModemRepository,
        private val gwRepository: GwRepository,
        private val type: TicketType
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and this view model is always returned. The unchecked cast is what
         * the class-level suppression covers.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CreateTicketFragmentViewModel (
            modemRepository,
            gwRepository,
            type
        ) as T
    }

    /**
     * A BehaviorSubject, so a view that subscribes after the first emission still receives the
     * current form.
     */
    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<UiState>()
    val stateObservable = stateSubject.observeOn(v6.a_2.a())

    init {
        addDisposable(
            Observables.combineLatest(
                Session.userSource.observe(),
                Session.modemLine.observe()
            ).observeOn(G6.a_2.b).map { (user, line) ->
                val userLine = line.userLine!!
                val userName = "${user.name} ${user.surname}"
                // Each emission builds the object anew, so any edits stored through
                // DataTicketUpdater are discarded. The defaults are the localized morning name, an
                // empty string, "SMS" and false.
                editData = TicketData(
                    userLine,
                    userName,
                    user.phoneNumber,
                    user.email,
                    TimModemApplication.instance!!.getString(R.string.fd_morning_name),
                    type,
                    "",
                    "SMS",
                    false
                )
                dataTicket()
            }.subscribe { list ->
                stateSubject.onNext(UiState.Show(list))
            }
        )
    }

    /**
     * Valida i dati del ticket: se non sono validi mostra un popup e ritorna null,
     * altrimenti ritorna la coppia di testi localizzati da mostrare.
     */
    fun validateForm(): Pair<String, String>? {
        var popup: Popup? = null

        // Email is not checked for FAULT tickets.
        if (!Patterns.EMAIL_ADDRESS.matcher(editData.email).matches() && type.type != TicketType.Type.FAULT) {
            popup = Popup.single(
                    R.string.invalid_value_mail,
                    R.string.invalid_email)
        }
        // The phone number needs at least 5 characters and a non-null result from j_2.f0. This
        // check runs second, so when both checks fail its popup replaces the email one and only
        // one popup is shown.
        if (editData.phoneNumber.length < 5 || j_2.f0(editData.phoneNumber) == null) {
            popup = Popup.single(
                    R.string.invalid_value_mail,
                    R.string.mandatory_description)
        }
        if (popup != null) {
            showPopup(popup)
            return null
        }
        // The when is exhaustive over Type, so a new type must be added here. For example, SOSPC
        // with isEditable true yields valid_form and av_window_title.
        val formatted = when (editData.ticketType.type) {
            TicketType.Type.SOSPC -> Pair(
                    first = if (editData.isEditable)
                        R.string.valid_form
                    else R.string.request_sent,
                    second = R.string.av_window_title
            )
            TicketType.Type.TESTVELOX -> Pair(
                    first = R.string.credit_test_testvelox,
                    second = R.string.write_to_testvelox
            )
            TicketType.Type.FAULT -> Pair(
                    first = R.string.credit_test_call,
                    second = R.string.average_time_call
            )
        }
        // The strings are resolved through the application instance, so the returned pair is
        // already localized.
        return Pair(
                TimModemApplication.instance!!.getString(formatted.first),
                TimModemApplication.instance!!.getString(formatted.second)
        )
    }

    /**
     * Reading this field before the first combined emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editData: TicketData

    /**
     * Reset precedes EditTicket, the same order the result handler uses for TicketCreated.
     */
    private fun dataTicket(): List<ScreenAction<*>> {
        val list = ArrayList<ScreenAction<*>>()
        list.add(ScreenAction.Reset())
        list.add(
            ScreenAction.EditTicket(
                editData,
                type,
                DataTicketUpdater(this),
                Action.Generic("confirm_open_ticket", editData)
            )
        )
        return list
    }
}
