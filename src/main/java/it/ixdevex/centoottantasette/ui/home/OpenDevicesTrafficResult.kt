/*
 * Handles the result of a connected-devices request. Loading is always hidden first, and failures
 * go to HomeFragmentViewModel.onError. On success, the response is stored in the modem repository
 * and in Session before DevicesUpdated is emitted.
 */
package it.ixdevex.centoottantasette.ui.home

import functional.Either as ApiResult
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse

internal class OpenDevicesTrafficResult(
    private val model: HomeFragmentViewModel
) : (ApiResult<Throwable, GetConnectedDevicesResponse>) -> Unit {
    override fun invoke(either: ApiResult<Throwable, GetConnectedDevicesResponse>) {
        model.hideLoading()

        if (either is ApiResult.Failure) {
            HomeFragmentViewModel.onError(model, either.value)
        }

        if (either is ApiResult.Success) {
            val response = either.value
            // Storing happens before the event, so observers reacting to DevicesUpdated read the
            // new devices.
            model.modemRepository.onConnectedDevices(response)
            Session.connectedDevices.set(response)
            model.events.onNext(HomeFragmentViewModel.Event.DevicesUpdated)
        }
    }
}
