/*
 * Reports every connected-devices result, successes included, with the success flag taken from the
 * result. A failure first sets its error: an ApiGwException appends its code, while a socket
 * timeout or any other throwable replaces the error with fixed text.
 */
package it.ixdevex.centoottantasette.ui.home

import analytics.AnalyticsEvents
import functional.Either as ApiResult
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import java.net.SocketTimeoutException
import tracking.Tracker

internal object TrackGetConnectedDevicesError : (ApiResult<Throwable, GetConnectedDevicesResponse>) -> Unit {
    override fun invoke(result: ApiResult<Throwable, GetConnectedDevicesResponse>) {
        val report = AnalyticsEvents.connectedDevices(result is ApiResult.Success)

        if (result is ApiResult.Failure) {

            val eventError: Throwable = result.value

            when {
                // For example, an ApiGwException with code "42" appends
                // qoewifi_getConnectedDevices:errorCode=42.
                eventError is ApiGwException -> report.appendError("qoewifi_getConnectedDevices:errorCode=" + eventError.code)
                eventError is SocketTimeoutException -> report.error = "qoewifi_getConnectedDevices:timeout"
                else -> report.error = "qoewifi_getConnectedDevices:errore"
            }
        }

        Tracker.track(report)
    }
}
