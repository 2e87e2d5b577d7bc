/*
 * Handles the result of a channel optimization after hiding loading. Success is tracked, pauses
 * the modem monitor and shows a confirmation popup. Failure is tracked and passed to onError,
 * which resumes the monitor and shows an error popup. Either way, the loading indicator is gone
 * before any popup shows.
 */
package it.ixdevex.centoottantasette.ui.home

import analytics.AnalyticsEvents
import functional.Either as ApiResult
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.Popup
import tracking.Tracker

internal class OptimizeChannelResult(private val model: HomeFragmentViewModel) : (ApiResult<Throwable, WsQuaserResponse>) -> Unit {
    override fun invoke(either: ApiResult<Throwable, WsQuaserResponse>) {
        model.hideLoading()

        when (either) {
            is ApiResult.Success -> {
                Tracker.track(AnalyticsEvents.optimizeChannelSuccess)

                TimModemApplication.instance!!.modemMonitor().pause()
                model.showPopup(Popup.single(2131952493, 2131952457))
            }
            is ApiResult.Failure -> {
                val throwable = either.value
                Tracker.track(AnalyticsEvents.optimizeChannelError)
                HomeFragmentViewModel.onError(model, throwable)
            }
        }
    }
}
