/*
 * Polls the web-service ping endpoint for the line's full number, stops once a response counts as
 * completed, and passes each non-null result1 to onPollingResult.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import io.reactivex.Observable

import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse

import java.util.concurrent.TimeUnit

internal fun TestWizardViewModel.scheduleTestVelox(userLine: Line, result: f3.a_2<Throwable, WsQuaserResponse>) {
        val fullNumber = userLine.fullNumber
        // Emits pollingCount + 1 ticks, the first after pollingStart ms and then one every
        // pollingEnd ms, so a count of 5 allows at most 6 requests.
        Observable.intervalRange(
            0,
            pollingCount + 1L,
            pollingStart,
            pollingEnd,
            TimeUnit.MILLISECONDS
        )
            .flatMapSingle {
                apiGwServerClient.getWsPing(fullNumber)
            }
            .takeUntil {
                // The response that completes polling still passes downstream.
                isPollingCompleted(it)
            }
            .filter {
                it.result1 != null
            }
            .map {
                it.result1
            }
            .observeOn(yb.a_2.a())
            .doOnError {
                onPollingError(it)
            }
            .subscribe({
                onPollingResult(it)
            }, {
                // Already reported to onPollingError by doOnError above.
            })

}
