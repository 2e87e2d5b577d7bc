/*
 * Handles the result of a Wi-Fi switch after hiding loading. On success, turning on Guest24 or
 * Guest5 also emits SetWifiNotification for the matching channel of the current Success state, and
 * then a popup chosen by isOn is shown. On failure, a ShowError event is emitted instead of
 * calling onError, so nothing here resumes the modem monitor or shows an error popup.
 */
package it.ixdevex.centoottantasette.ui.home

import functional.Either
import functional.Either as ApiResult
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import java.io.Serializable

internal class SetWifiEnabledResult(
    private val model: HomeFragmentViewModel,
    private val wifiType: WiFiChannel.WifiType?,
    private val isOn: Boolean
) : (ApiResult<Throwable, out Serializable>) -> Unit {
    override fun invoke(either: ApiResult<Throwable, out Serializable>) {
        model.hideLoading()

        when (either) {
            is ApiResult.Success -> {
                // No notification is sent when turning a network off, for main or null types,
                // without a Success state, or when no channel has the same type. The popup is
                // still shown in all of these cases.
                if (wifiType in listOf(WiFiChannel.WifiType.Guest24, WiFiChannel.WifiType.Guest5) && isOn) {
                    if (wifiType != null) {
                        val currentModemState = model.modemRepository.currentSuccessState()
                        currentModemState?.let {
                            val r = it.response
                            r.wiFiChannel.find { c -> c.getWifiType() == wifiType }?.let { wifiChannel ->
                                val cli = r.getCLI()
                                model.events.onNext(HomeFragmentViewModel.Event.SetWifiNotification(wifiChannel, cli))
                            }
                        }
                    }
                }
                val popup = when (isOn) {
                        true -> Popup.single(2131952434, TimModemApplication.instance!!.getString(2131952432))
                        false -> Popup.single(2131952427, TimModemApplication.instance!!.getString(2131952425))
                    }
                model.showPopup(popup)
            }
            is ApiResult.Failure -> {
                model.events.onNext(HomeFragmentViewModel.Event.ShowError(either.value))
            }
        }
    }
}
