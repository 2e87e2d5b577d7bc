/*
 * Handles the reboot result after hiding loading. Success pauses the modem monitor and shows a
 * popup. Failure resumes the monitor and passes the error to onError, which resumes the monitor
 * again and shows the error popup built from the config.
 */
package it.ixdevex.centoottantasette.ui.home

import functional.Either as ApiResult
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.Popup

internal class RebootResult(private val model: HomeFragmentViewModel) : (ApiResult<Throwable, WsQuaserResponse>) -> Unit {
    override fun invoke(either: ApiResult<Throwable, WsQuaserResponse>) {
        model.hideLoading()

        when (either) {
            is ApiResult.Success -> {
                TimModemApplication.instance!!.modemMonitor().pause()
                model.showPopup(Popup.single(titleRes = 2131952655, messageRes = 2131952261))
            }
            is ApiResult.Failure -> {
                val throwable = either.value
                TimModemApplication.instance!!.modemMonitor().resume()
                HomeFragmentViewModel.onError(model, throwable)
            }
        }
    }
}
