/*
 * Handles the outcome of the create-ticket call using the ticket type held by the view model. On
 * success it tracks a generic event and a type-specific event, raises the ticket counter in
 * preferences and publishes Reset plus TicketCreated through the view model's stateSubject. On
 * failure it tracks a type-specific failure event enriched with error details, clears the session
 * cache and shows an error popup. It updates the view model only through stateSubject and
 * showPopup.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import analytics.AnalyticsEvent
import analytics.AnalyticsEvents
import apiresult.ApiResult
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.CreateTicketResponse
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment.Companion.TicketType
import ticketform.ScreenAction
import tracking.Analytics

/**
 * Handler per il valore 'ApiResult' proveniente dalla creazione del ticket;
 * innesca l'aggiornamento dello stato relativo alla creazione del ticket
 * e traccia l'evento con Analytics.
 *
 * @property viewModel il CreateTicketFragmentViewModel di riferimento
 */
private class CreateTicketResultHandler(private val viewModel: CreateTicketFragmentViewModel) :
        Function1<ApiResult<Throwable, CreateTicketResponse>, Unit> {

    /**
     * In caso di successo traccia l'evento, aggiorna il contatore nelle preferenze
     * e mostra il ticket creato.
     *
     * In caso di errore traccia il fallimento e mostra il popup d'errore.
     */
    override fun invoke(p1: ApiResult<Throwable, CreateTicketResponse>) = when (p1) {
        is ApiResult.Success -> {
            // Inside apply, idTt resolves on the response object.
            p1.value.apply {
                // TICKET_OPENED is always tracked first. For FAULT the event is built inline, with
                // an empty track type when the status is null.
                fun openTicketTrack() {
                    Analytics.track(AnalyticsEvents.TICKET_OPENED)
                    val eventType = when (viewModel.type.type) {
                        TicketType.Type.SOSPC -> AnalyticsEvents.SOSPC_TICKET_OPENED
                        TicketType.Type.TESTVELOX -> AnalyticsEvents.TESTVELOX_TICKET_OPENED
                        TicketType.Type.FAULT -> AnalyticsEvent(
                            "187:Assistenza Tecnica:Esito Apertura TT Plurimo",
                            "Assistenza Tecnica",
                            viewModel.type.status?.trackType ?: "",
                            "Plurimo"
                        )
                    }
                    Analytics.track(eventType)
                }

                openTicketTrack()
                val preferences = TimModemApplication.instance!!.appComponent().preferences
                // Each success adds 2 to the stored counter, so 3 becomes 5.
                preferences.ticketCounter = preferences.ticketCounter + 2
                val list = ArrayList<ScreenAction<*>>()
                list.add(ScreenAction.Reset())
                list.add(
                    ScreenAction.TicketCreated(
                        idTt,
                        Action.Generic("open_ticket_complete")
                    )
                )
                // The emission goes through the BehaviorSubject, so the created-ticket screen
                // replaces the form and is replayed to later subscribers.
                viewModel.stateSubject.onNext(
                    CreateTicketFragmentViewModel.UiState.Show(list)
                )
            }
            // Both branches must yield Unit, because invoke is an expression body.
            Unit
        }
        is ApiResult.Failure -> {
            val apiGwEx = p1.error
            fun openTicketTrackFail() {
                // The placeholder is replaced with the literal "LINEA", so the tracked path never
                // contains the real line number.
                val path = "api/ticketmgm/%msisdn%/aperturaticket".replace("%msisdn%", "LINEA")
                val eventType = when (viewModel.type.type) {
                    TicketType.Type.SOSPC -> AnalyticsEvents.SOSPC_TICKET_KO
                    TicketType.Type.FAULT -> AnalyticsEvent(
                        "187:Assistenza Tecnica:Esito Apertura TT Plurimo KO",
                        "Assistenza Tecnica",
                        viewModel.type.status?.trackType ?: "",
                        "Plurimo"
                    )
                    TicketType.Type.TESTVELOX -> AnalyticsEvents.TESTVELOX_TICKET_KO
                }

                when {
                    // httpCode equal to Int.MAX_VALUE adds "cod". Lower codes add "httpStatus"
                    // when the code is empty, so 500 with an empty code gives "500"; otherwise
                    // they add "errorCode". Any other throwable adds the message "errore".
                    // Together the two ApiGwException branches cover every httpCode.
                    apiGwEx is ApiGwException && apiGwEx.httpCode == Int.MAX_VALUE -> eventType
                        .addParam(path, "cod", apiGwEx.code)
                    apiGwEx is ApiGwException && apiGwEx.httpCode < Int.MAX_VALUE ->
                        if (apiGwEx.code == "") eventType
                            .addParam(path, "httpStatus", apiGwEx.httpCode.toString())
                        else eventType
                            .addParam(path, "errorCode", apiGwEx.code)
                    else -> eventType.addMessage(path, "errore")
                }
                // Tracked only after the parameter or message has been attached to eventType.
                Analytics.track(eventType)
            }

            openTicketTrackFail()
            // The session cache is cleared before the popup is built from the current config.
            TimModemApplication.instance!!.appComponent().clearSessionCache()
            val config = Session.config
            val errorMessages = config.get().errorMessages
            // Error code "5" maps to the verify_ticket_open message; every other error goes
            // through ErrorPopupFactory.
            viewModel.showPopup(
                if (apiGwEx is ApiGwException)
                    when (apiGwEx.code) {
                        "5" -> Popup.single(
                                errorMessages.get(ErrorMessages.ItemKey.verify_ticket_open)
                        )
                        else -> ErrorPopupFactory.makeErrorPopup(apiGwEx, errorMessages)
                    }
                else ErrorPopupFactory.makeErrorPopup(apiGwEx, errorMessages)
            )
        }
    }
}
