/*
 * Reports a failed schedule-test-velox call to analytics and ignores successes. On a Failure it
 * attaches one detail taken from the error to the SCHEDULE_TEST_VELOX event and passes that event
 * to AnalyticsTracker.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import analytics.Analytics
import functional.Result2
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import utils.AnalyticsTracker

internal object ScheduleTestVeloxResultHandler : (Result2<Throwable, WsQuaserResponse>) -> Unit {
    override fun invoke(result: Result2<Throwable, WsQuaserResponse>) {
        if (result is Result2.Failure) {
            val error = result.value
            val isApiGwException = error is ApiGwException

            val event = Analytics.SCHEDULE_TEST_VELOX

            // At most one branch runs, checked in order; else catches every error that is not an
            // ApiGwException, plus any ApiGwException with an empty code and no HTTP status.
            when {
                // An ApiGwException with a non-empty code reports only that code, even when it
                // also carries an HTTP status.
                isApiGwException && (error as ApiGwException).code.isNotEmpty() ->
                    event.setParameter(
                        "scheduleTestVeloxDownload",
                        "errorCode",
                        error.code
                    )

                // Int.MAX_VALUE marks a missing HTTP status
                isApiGwException && (error as ApiGwException).httpCode < Int.MAX_VALUE ->
                    event.setParameter(
                        "scheduleTestVeloxDownload",
                        "httpStatus",
                        error.httpCode.toString()
                    )

                else ->
                    event.setLabel(
                        "scheduleTestVeloxDownload",
                        "errore"
                    )
            }

            AnalyticsTracker.trackEvent(event)
        }
    }
}
