/*
 * Turns the result of the open-ticket request into view model actions. A successful response is
 * tracked and emitted as a Success state carrying the ticket id. Anything else is tracked as a
 * failure and shown as an error popup built from the session's configured error messages.
 */
package it.ixdevex.centoottantasette.ui.assistenza.sospc.open

import analytics.Analytics
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import result.ApiResult
import tracking.Tracker

internal class OpenSosPcTicketResultHandler(private val viewModel: OpenSosPcTicketFragmentViewModel)
    : (ApiResult<out Throwable, HdaSendEvent>) -> Unit {

    override fun invoke(it: ApiResult<out Throwable, HdaSendEvent>) {
        // Loading is hidden before branching, so it clears on every outcome.
        viewModel.hideLoading()
        when(it){
            is ApiResult.Success ->{
                val response = it.value
                if(response.success()){

                    Tracker.track(Analytics.sosPcTicketOpened)
                    // The ticket id is returned among the HDA response parameters
                    val responseText = response.hdaResponse?.params?.firstOrNull { param -> param.name == "ETTMTicketId" }?.value.orEmpty()
                    // Success is emitted even when no ticket id parameter is present, with an
                    // empty id.
                    viewModel.events.onNext(OpenSosPcTicketFragmentViewModel.UiState.Success(responseText))

                } else {
                    // A received but unsuccessful response uses the generic configured message,
                    // not anything from the response itself.
                    Tracker.track(Analytics.sosPcTicketFailed)
                    val msg = Session.config
                        .get().errorMessages[ErrorMessages.ItemKey.generic_err1]

                    viewModel.showPopup(
                        Popup.single(
                            R.string.error,
                            msg
                        )
                    )
                }

            }
            is ApiResult.Failure ->{
                Tracker.track(Analytics.sosPcTicketFailed)
                val errorMessages = Session.config
                    .get().errorMessages
                // Request errors go to the popup factory together with the configured messages.
                viewModel.showPopup(ErrorPopupFactory.makeErrorPopup(it.error, errorMessages))
            }
        }
    }
}
