/*
 * Sends reboot analytics. A Success tracks the reboot success event, and an Error tracks the
 * reboot error event with step doReboot and one detail chosen from the exception.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import analytics.AnalyticsEvents

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse

import result.ApiResult

import tracking.trackEvent

internal object TrackRebootModemHandler : (ApiResult<Throwable, WsQuaserResponse>) -> Unit {
    override fun invoke(result: ApiResult<Throwable, WsQuaserResponse>) {
        when (result) {
            is ApiResult.Success -> trackEvent(AnalyticsEvents.rebootSuccess)
            is ApiResult.Error -> {
                val error = result.value
                val analytics = AnalyticsEvents.rebootError
                // Makes the same choice as OduModemViewModel.logError. An ApiGwException with a
                // non-empty code reports errorCode. With an empty code it reports httpStatus when
                // httpCode is below Int.MAX_VALUE. Any other case gets the generic errore.
                if (error is ApiGwException && error.code.isNotEmpty()) {
                    analytics.withErrorDetail("doReboot", "errorCode", error.code)
                } else {
                    if (error is ApiGwException) {
                        if (error.httpCode < Int.MAX_VALUE) {
                            analytics.withErrorDetail("doReboot", "httpStatus", error.httpCode.toString())
                        } else {
                            analytics.withError("doReboot", "errore")
                        }
                    } else {
                        analytics.withError("doReboot", "errore")
                    }
                }
                trackEvent(analytics)
            }
        }
    }
}
