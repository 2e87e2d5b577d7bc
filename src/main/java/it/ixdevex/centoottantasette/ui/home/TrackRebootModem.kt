/*
 * Tracks reboot results: success sends rebootSuccess, and failure sends rebootError carrying
 * exactly one error detail.
 */
package it.ixdevex.centoottantasette.ui.home

import analytics.AnalyticsEvents
import functional.Either as ApiResult
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import tracking.Tracker

internal object TrackRebootModem : (ApiResult<Throwable, WsQuaserResponse>) -> Unit {
    override fun invoke(result: ApiResult<Throwable, WsQuaserResponse>) {

        when (result) {
            is ApiResult.Success -> {
                Tracker.track(AnalyticsEvents.rebootSuccess)
            }
            is ApiResult.Failure -> {
                val throwable = result.value
                val report = AnalyticsEvents.rebootError

                // The detail is checked in order. An ApiGwException with a non-empty code reports
                // that code, and one with an empty code and an httpCode below Integer.MAX_VALUE
                // reports the HTTP status. Anything else gets a generic entry. For example, an
                // empty code with httpCode 500 adds httpStatus "500".
                if (throwable is ApiGwException && throwable.code.length > 0) {
                    report.addErrorParam("doReboot", "errorCode", throwable.code)
                } else if (throwable is ApiGwException && throwable.httpCode < Integer.MAX_VALUE) {
                    report.addErrorParam("doReboot", "httpStatus", throwable.httpCode.toString())
                } else {
                    report.addError("doReboot", "errore")
                }

                Tracker.track(report)
            }
        }
    }
}
