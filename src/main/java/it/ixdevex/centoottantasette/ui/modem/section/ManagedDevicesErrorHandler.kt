package it.ixdevex.centoottantasette.ui.modem.section

import result.ApiResult

import unnamed.GetManagedDeviceResponse

internal class ManagedDevicesErrorHandler(
    private val model: OduModemViewModel,
) : (ApiResult<Throwable, GetManagedDeviceResponse>) -> Unit {
    /**
     * Only Error results are logged, under step "getManagedDevices". If there is no current modem
     * state, the event carries empty device fields.
     */
    override fun invoke(result: ApiResult<Throwable, GetManagedDeviceResponse>) {
        when (result) {
            is ApiResult.Error -> {
                val error = result.value
                val modemInfo = model.modemRepository.currentModemState()?.response?.mobileLineStatus?.oduData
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
