/*
 * Handles the outcome of the antenna reboot. Both branches report to the application's action
 * tracker and clear fwaLoadingState. Success then selects the antenna-restarted popup type, while
 * Error selects the error popup type and builds its message from the configured error messages.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory

import result.ApiResult

internal class RebootAntennaFwaResultHandler(
    private val model: OduModemViewModel,
) : (ApiResult<Throwable, WsQuaserResponse>) -> Unit {
    override fun invoke(result: ApiResult<Throwable, WsQuaserResponse>) {
        when (result) {
            is ApiResult.Success -> {
                // The !! throws NullPointerException if the application instance is not yet set.
                TimModemApplication.instance!!.actionTracker.onActionSucceeded()
                model.fwaLoadingState.value = FwaLoadingState.NONE
                model.popupTypeState.value = FwaShowPopupType.FWA_ANTENNA_RESTARTED
            }
            is ApiResult.Error -> {
                TimModemApplication.instance!!.actionTracker.onActionFailed()
                model.fwaLoadingState.value = FwaLoadingState.NONE
                model.popupTypeState.value = FwaShowPopupType.FWA_ERROR_POPUP
                // Here the popup type is set before the message, the reverse of the order
                // ManagedDevicesResultHandler uses.
                model.popupState.value =
                    ErrorPopupFactory.makeErrorPopup(
                        result.value,
                        Session.configCache.current().errorMessages,
                    ).run { PopupModel(message.asString(model.context), shown = true) }
            }
        }
    }
}
