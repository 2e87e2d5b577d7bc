/*
 * Advances the wizard's queue of pending tests after a test finishes. With goToEnd it drops the
 * remaining tests and marks the tests as ended. When the queue is empty and the end is not yet
 * marked, it tracks completion and sends the monitoring reports enabled in the configuration
 * without waiting for them. It then schedules FinishTestsRunnable two seconds later on the main
 * looper. Otherwise it pops the next test and emits it to nextTestSubject, or reports an error
 * when the permission check fails.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import analytics.Analytics
import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.utils.PermissionUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import tracking.AnalyticsTracker

fun onTestEnd(
    goToEnd: Boolean,
    model: TestWizardViewModel
) {
    if (goToEnd) {
        model.pendingTests.clear()
        model.testsEnded.j(true)
        return
    }
    // Checking testsEnded keeps a later call from sending the reports and scheduling the finish a
    // second time.
    if (model.pendingTests.isEmpty() && model.testsEnded.d() != true) {
        AnalyticsTracker.trackEvent(Analytics.WIZARD_TEST_COMPLETED)
        // Send the monitoring reports enabled in the configuration
        if (Session.configHolder
                .get().modem.monitoringRegman
        ) {
            val postBody = StatsManager.generateMessage()
            // Nothing is sent when the message or its auth token is null.
            postBody?.run {
                val body =
                    this.toRequestBody(
                        "text/plain".toMediaTypeOrNull()
                    )
                val authtoken = StatsManager.generateAuthToken(this)
                authtoken?.run {
                    // Both observer callbacks are empty, so the outcome of the upload is ignored.
                    model.statsService.sendStats(this, body)
                        .e(jc.a_2.b)
                        .a(
                            ConsumerSingleObserver<Any?>(
                                Consumer { },
                                Consumer { }
                            )
                        )
                }
            }
        }
        if (Session.configHolder
                .get().modem.monitoringHdmfe
        ) {
            val postBody = StatsManager.generateHdmReportJson()
            model.hdmService.sendHdmReport(StatsManager.hDMAuth, postBody)
                .e(jc.a_2.b)
                .a(
                    ConsumerSingleObserver<Any?>(
                        Consumer { },
                        Consumer { }
                    )
                )
        }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(FinishTestsRunnable(model), 2000L)
    } else {
        // runCatching swallows any failure from pop or the calls below, so such a call does
        // nothing.
        kotlin.runCatching {
            val nextTest = model.pendingTests.pop()
            nextTest?.run {
                if (PermissionUtils.isPermissionGranted(model.wifiInfoProvider.context)) {
                    // The permission is checked again before each test; without it the test is not
                    // emitted.
                    model.nextTestSubject.onNext(nextTest)
                } else {
                    model.onTestError(
                        ""
                    )
                }
                Unit
            }
        }
    }
}
