/*
 * Used as a success callback on the managed-devices Single. A Failure is logged as an ODU
 * analytics event for step getManagedDevices, and a Success is ignored.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import functional.Either as ApiResult

import unnamed.GetManagedDeviceResponse

internal class ManagedDevicesErrorHandler(
    private val model: OduModemViewModel,
) : (ApiResult<Throwable, GetManagedDeviceResponse>) -> Unit {
    override fun invoke(result: ApiResult<Throwable, GetManagedDeviceResponse>) {
        when (result) {
            is ApiResult.Failure -> {
                val error = result.value
                // When the current state is null, logError falls back to empty strings for model,
                // vendor and software.
                val modemInfo = model.modemRepository.getCurrentState()?.response?.mobileLineStatus?.oduData
                OduModemViewModel.logError(
                    model,
                    error,
                    modemInfo,
                    "getManagedDevices",
                )
            }
            else -> {
            }
        }
    }
}
