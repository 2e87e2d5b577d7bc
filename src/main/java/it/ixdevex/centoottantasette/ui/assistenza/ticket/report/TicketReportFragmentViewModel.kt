/*
 * Turns each line status from the session store into the ordered rows of the technical assistance
 * report screen and keeps the latest list in a replaying state stream. The init block subscribes
 * once, builds rows on the io scheduler, turns an error into an empty list, and pushes each list
 * as a Show state that the fragment reads on the main thread. Chatbot link results come back
 * through onChatbotToken and leave as one-shot events or error popups. The subscription lives
 * until onCleared disposes it, and formatLightDesc trims every row's light description the same
 * way.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.report

import app.tracking.TrackInfo
import app.tracking.TrackInfo as AnalyticsEvent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.Disposable

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.booleanOrFalse
import it.ixdevex.centoottantasette.extensions.capitalize
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.LineAssistanceStatus.Type
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.UiText
import app.ui.components.AdapterItem
import app.ui.components.AdapterItem as ViewItem

import app.util.ComponentFactory
import app.util.ComponentFactory as Analytics

import app.ticket.AssistanceItem
import app.ticket.AssistanceItem as ScreenAction

import io.reactivex.schedulers.Schedulers
import app.dispatch2.ModemStateStore
import functional.Either
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.utils.LinkResult

class TicketReportFragmentViewModel(
    val apigwRepo: GwRepository
) : BaseViewModel() {

    /**
     * The repository must be assigned before create is called, or reading the lateinit field
     * throws; create returns this view model whatever modelClass is asked for.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        lateinit var repository: GwRepository
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = TicketReportFragmentViewModel(repository) as T
    }

    /**
     * Show is the only state, carrying the rows in the order they are drawn.
     */
    sealed class ViewState {
        data class Show(val viewList: List<ViewItem<*>>) : ViewState()
    }

    /**
     * The jwt field is filled with the link text from the chatbot token answer, not with a raw
     * token.
     */
    sealed class Event {
        data class OpenChatbot(val cli: String, val jwt: String, val scenario: String) : Event()
    }

    /**
     * A BehaviorSubject replays its last list, so a fragment that subscribes again, after a
     * rotation for example, gets the current rows at once.
     */
    private val state = BehaviorSubject.create<ViewState>()
    /**
     * A PublishSubject keeps nothing, so an event emitted while no observer is subscribed is lost.
     */
    private val events = PublishSubject.create<Event>()
    val stateOnMain: Observable<ViewState> = state.observeOn(AndroidSchedulers.mainThread())
    val eventsOnMain: Observable<Event> = events.observeOn(AndroidSchedulers.mainThread())
    /**
     * Assigned in init and disposed in onCleared, which ties the store subscription to the view
     * model's lifetime.
     */
    private val lineStatusDisposable: Disposable

    init {
        // The map runs again for every status the store emits, rebuilding the whole list each
        // time.
        lineStatusDisposable = Session.lineStatusStore.observe().map { line ->
            val list = arrayListOf<ScreenAction<*>>()

            // The modem access row and the title always come first, even when the status has no
            // line and no service rows follow.
            list.add(AssistanceItem.ModemAccessStatusItem())

            list.add(AssistanceItem.TextItem(
                UiText(R.string.title_ticket_aria_lineastatus)
            ))

            // Holds the label of the first faulty service in the order Internet, phone, TV, Mail,
            // or stays empty when none is faulty; only the analytics event reads it.
            var tipoGuasto = ""

            // Each service row below follows one pattern: a missing map entry gives empty texts
            // and no warning, a fault opens a FAULT ticket for that service with its fault
            // message, and otherwise a chatbot action names a per-service scenario.
            line.line?.let { lineInfo ->
                val status = Type.ADSL
                list.add(AssistanceItem.DiagnoseItem(
                    iconRes = R.drawable.ic_signal_wifi_48,
                    statusIconRes = line.getStatusIcon(status),
                    valueRes = R.string.ticket_aria_semaforo_title,
                    status = line.typeStatusMap[status]?.lightDesc?.let { formatLightDesc(it, lineInfo.hasInternet()) }.orEmpty(),
                    desc = line.getStatusLabel(status),
                    typeDesc = line.typeStatusMap[status]?.detail.orEmpty(),
                    warning = line.typeStatusMap[status]?.hasFault.booleanOrFalse(),
                    extraText = line.typeStatusMap[status]?.messageFault.orEmpty(),
                    action = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) Action.OpenFragment {
                        // The lambda defers building the ticket fragment until the user triggers
                        // the action.
                        CreateTicketFragment.newInstance(
                            CreateTicketFragment.Companion.TicketType(CreateTicketFragment.Companion.TicketType.Type.FAULT, status, line.typeStatusMap[status]?.messageFault.orEmpty())
                        )
                    } else Action.Generic("action_open_chatbot", "internet_timmodem")
                ))

                // Internet is checked first, so it sets the label outright.
                tipoGuasto = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) "Plurimo Internet" else ""

                // The phone row is either RTG or VoIP, never both, chosen by the line's voice
                // flag.
                if (lineInfo.isVoiceRtg) {
                    val status = Type.RTG
                    list.add(AssistanceItem.DiagnoseItem(
                        iconRes = R.drawable.ic_phone_48,
                        statusIconRes = line.getStatusIcon(status),
                        valueRes = R.string.ticket_aria_semaforo_telefonico,
                        status = line.typeStatusMap[status]?.lightDesc?.let { formatLightDesc(it, lineInfo.hasPhone()) }.orEmpty(),
                        desc = line.getStatusLabel(status),
                        typeDesc = line.typeStatusMap[status]?.detail.orEmpty(),
                        warning = line.typeStatusMap[status]?.hasFault.booleanOrFalse(),
                        extraText = line.typeStatusMap[status]?.messageFault.orEmpty(),
                        action = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) Action.OpenFragment {
                            CreateTicketFragment.newInstance(CreateTicketFragment.Companion.TicketType(CreateTicketFragment.Companion.TicketType.Type.FAULT, status, line.typeStatusMap[status]?.messageFault.orEmpty()))
                        } else Action.Generic("action_open_chatbot", "fonia_timmodem")
                    ))

                    // The label only changes if Internet had no fault. For example, with Internet
                    // and RTG both faulty it stays "Plurimo Internet".
                    if (tipoGuasto.isEmpty()) tipoGuasto = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) "Plurimo RTG" else ""
                } else {
                    val status = Type.VOIP
                    list.add(AssistanceItem.DiagnoseItem(
                        iconRes = R.drawable.ic_phone_48,
                        statusIconRes = line.getStatusIcon(status),
                        valueRes = R.string.ticket_aria_semaforo_telefonico,
                        status = line.typeStatusMap[status]?.lightDesc?.let { formatLightDesc(it, lineInfo.hasPhone()) }.orEmpty(),
                        desc = line.getStatusLabel(status),
                        typeDesc = line.typeStatusMap[status]?.detail.orEmpty(),
                        warning = line.typeStatusMap[status]?.hasFault.booleanOrFalse(),
                        extraText = line.typeStatusMap[status]?.messageFault.orEmpty(),
                        action = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) Action.OpenFragment {
                            CreateTicketFragment.newInstance(CreateTicketFragment.Companion.TicketType(CreateTicketFragment.Companion.TicketType.Type.FAULT, status, line.typeStatusMap[status]?.messageFault.orEmpty()))
                        } else Action.Generic("action_open_chatbot", "voip_timmodem")
                    ))

                    if (tipoGuasto.isEmpty()) tipoGuasto = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) "Plurimo VoIP" else ""
                }

                // The run blocks give each service its own scope for the status name.
                run {
                    val status = Type.TIMVISION
                    list.add(AssistanceItem.DiagnoseItem(
                        iconRes = R.drawable.ic_tv_timmodem_48,
                        serviceImageRes = if (lineInfo.hasTimvision) R.drawable.ic_tv_on_48 else null,
                        statusIconRes = line.getStatusIcon(status),
                        valueRes = R.string.ticket_aria_semaforo_tv,
                        status = line.typeStatusMap[status]?.lightDesc?.let { formatLightDesc(it, lineInfo.hasTimvision) }.orEmpty(),
                        desc = "",
                        typeDesc = "",
                        warning = line.typeStatusMap[status]?.hasFault.booleanOrFalse(),
                        extraText = line.typeStatusMap[status]?.messageFault.orEmpty(),
                        action = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) Action.OpenFragment {
                            CreateTicketFragment.newInstance(CreateTicketFragment.Companion.TicketType(CreateTicketFragment.Companion.TicketType.Type.FAULT, status, line.typeStatusMap[status]?.messageFault.orEmpty()))
                        } else Action.Generic("action_open_chatbot", "tv_timmodem")
                    ))

                    if (tipoGuasto.isEmpty()) tipoGuasto = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) "Plurimo TV" else ""
                }

                run {
                    val status = Type.MAIL
                    // For mail, the show flag passed to formatLightDesc is false exactly when the
                    // activation card below is added. With no detail and a light status other than
                    // NONE, the description is blanked and the card appears instead.
                    list.add(AssistanceItem.DiagnoseItem(
                        iconRes = R.drawable.ic_mail_timmodem_48,
                        statusIconRes = line.getStatusIcon(status),
                        valueRes = R.string.ticket_aria_semaforo_casella,
                        status = line.typeStatusMap[status]?.lightDesc?.let { formatLightDesc(it, !(line.typeStatusMap[status]?.detail.isNullOrEmpty() && line.typeStatusMap[status]?.lightStatus != LineAssistanceStatus.LightStatus.NONE)) }.orEmpty(),
                        desc = line.typeStatusMap[status]?.detail.orEmpty(),
                        typeDesc = "",
                        warning = line.typeStatusMap[status]?.hasFault.booleanOrFalse(),
                        extraText = line.typeStatusMap[status]?.messageFault.orEmpty(),
                        action = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) Action.OpenFragment {
                            CreateTicketFragment.newInstance(CreateTicketFragment.Companion.TicketType(CreateTicketFragment.Companion.TicketType.Type.FAULT, status, line.typeStatusMap[status]?.messageFault.orEmpty()))
                        } else Action.Generic("action_open_chatbot", "mail_timmodem")
                    ))

                    if (tipoGuasto.isEmpty()) tipoGuasto = if (line.typeStatusMap[status]?.hasFault.booleanOrFalse()) "Plurimo Mail" else ""

                    // Mailbox without details and with a light status: offer the activation link
                    if (line.typeStatusMap[status]?.detail.isNullOrEmpty() && line.typeStatusMap[status]?.lightStatus != LineAssistanceStatus.LightStatus.NONE) {
                        // The registration URL is read from the current config at build time,
                        // called with an empty argument.
                        val url = Session.configStore.get().configUrls.aliceMailReg("")
                        list.add(AssistanceItem.MailRegisterCardItem(Action.OpenLink(R.string.ticket_aria_alice_attivacasella, url)))
                    }
                }
            }

            // The event is sent on every rebuild, including rebuilds with no fault, in which case
            // the last field is empty.
            Analytics.track(AnalyticsEvent("187:Assistenza Tecnica:Semafori", "Assistenza Tecnica", "Semafori", tipoGuasto))

            // Downstream, an error is replaced by one empty list. Under Rx rules that ends the
            // stream, so later status changes no longer update the screen.
            list
        }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { arrayListOf() }
            .subscribe { state.onNext(ViewState.Show(it)) }
    }

    /**
     * The subscription is disposed before the base cleanup, so no further list reaches the subject
     * after the view model is cleared.
     */
    override fun onCleared() {
        lineStatusDisposable.dispose()
        super.onCleared()
    }

    /**
     * The chatbot link asked for [scenario]: the loading ends, then the link opens the chatbot with
     * its line, or its error shows as a popup (as the ticket list handles the same answer).
     */
    fun onChatbotToken(result: LinkResult, scenario: String) {
        // LinkResult is destructured into the caller's line number and an Either holding either
        // the link or an error.
        val (cli, link) = result
        // Loading is reset before either branch, so the spinner stops on both success and failure.
        resetLoading()
        when (link) {
            is Either.Success -> events.onNext(Event.OpenChatbot(cli, link.value.link, scenario))
            is Either.Failure -> showPopup(
                ErrorPopupFactory.makeErrorPopup(link.error, ModemStateStore.configState.get().errorMessages), false
            )
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach the function as a plain static method.
         */
        @JvmStatic
        fun formatLightDesc(description: String, show: Boolean): String {
            // The check is case sensitive and only exact matches are blanked. ("ND", true) and
            // ("", true) give "", and any text with show false gives "". A value such as "Nd"
            // passes through to the capitalize extension.
            return if (show && description !in listOf("ND", "nd", "")) {
                description.capitalize()
            } else ""
        }
    }
}
