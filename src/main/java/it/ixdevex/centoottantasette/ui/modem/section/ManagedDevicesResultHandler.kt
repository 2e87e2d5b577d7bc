/*
 * Final subscriber of the managed-devices request. A Success starts fetchOduData to read the
 * antenna just identified, and a Failure fills the error popup from the configured error messages
 * and selects the FWA error popup type.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory

import functional.Either as ApiResult

import unnamed.GetManagedDeviceResponse

internal class ManagedDevicesResultHandler(
    private val model: OduModemViewModel,
) : (ApiResult<Throwable, GetManagedDeviceResponse>) -> Unit {
    override fun invoke(result: ApiResult<Throwable, GetManagedDeviceResponse>) {
        when (result) {
            is ApiResult.Success -> {
                model.fetchOduData()
            }
            is ApiResult.Failure -> {
                // ManagedDevicesErrorHandler has already logged this Failure, so this branch only
                // drives the UI.
                model.popupState.value =
                    ErrorPopupFactory.makeErrorPopup(
                        result.value,
                        Session.configCache.current().errorMessages,
                    ).run { PopupModel(message.asString(model.context), shown = true) }
                model.popupTypeState.value = FwaShowPopupType.FWA_ERROR_POPUP
            }
        }
    }
}
