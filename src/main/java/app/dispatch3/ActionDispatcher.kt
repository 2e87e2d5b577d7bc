@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.os.Handler
import android.os.Looper

import androidx.compose.animation.core.c2_2
import androidx.compose.animation.core.g2_2
import androidx.compose.animation.core.o1_2

import callbacks.CallbackConsumer

import app.tracking.Tr143TestTracking

import io.reactivex.internal.observers.ConsumerSingleObserver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

import numbers.SpeedValues

import app.faults.MultipleFaultsChecker

import runnables.ViewModelRunnable

import rx.LambdaConsumer

import app.adapters.UploadStatusRunnable

import app.util.ComponentFactory

/**
 * Single-argument callback whose behaviour is selected by [type];
 * [target] is the object the callback acts on.
 */
class ActionDispatcher(
    val target: Any?,
    val type: Int
) :
    (Any?) -> Any? {

    /**
     * Binds the dispatcher to branch 3, which calls a(null) on the given mutex; owner is accepted
     * but never stored.
     */
    constructor(
        mutex: kotlinx.coroutines.sync.Mutex,
        owner: kotlinx.coroutines.CancellableContinuation<Unit>
    ) : this(mutex, 3)

    /**
     * Each branch casts target and value to the types it expects, so pairing a type with the wrong
     * objects throws ClassCastException. Action branches return Unit; branches 4, 5, 9, 13 and the
     * default return a result.
     */
    override fun invoke(value: Any?): Any? {
        when (type) {
            2 -> {
                val model = target as TestVeloxViewModel
                val event = value as TestVeloxViewModel.SpeedTestEvent
                if (event is TestVeloxViewModel.SpeedTestEvent.Completed) {
                    val speed = event.speed
                    if (event.isDownload) {
                        model.updateSingleTest(
                            TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE,
                            event.measure,
                            speed
                        )
                        // The download result stays visible for 3500 ms before the follow-up runs
                        // on the main thread.
                        Handler(Looper.getMainLooper()).postDelayed(UploadStatusRunnable(model), 3500L)
                    } else {
                        model.updateSingleTest(
                            TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE,
                            upload = speed
                        )
                        Handler(Looper.getMainLooper()).postDelayed(ViewModelRunnable(model, 1), 3500L)
                        val reportConfig = model.reportConfig
                        val manager = StatsManager
                        // Example: a download of 12.3456 becomes 12345; toInt truncates toward
                        // zero, so anything below 0.001 is lost.
                        val factor = 1000.0
                        // Speeds are reported as integers scaled by 1000
                        manager.addTestTr143Report(
                            model.wifiStateMonitor,
                            model.response,
                            (model.currentResult().download * factor).toInt(),
                            (model.currentResult().upload * factor).toInt()
                        )
                        // Stats are sent only when both the message and its auth token are
                        // non-null; otherwise the step is skipped without any error.
                        if (reportConfig.messageReportEnabled) {
                            val message = manager.generateMessage()
                            if (message != null) {
                                val body = message.toRequestBody("text/plain".toMediaTypeOrNull())
                                val authToken = manager.generateAuthToken(message)
                                if (authToken != null) {
                                    model.statsApi.sendStats(authToken, body).g(io.reactivex.schedulers.Schedulers.io()).b(
                                        ConsumerSingleObserver(
                                            androidx.compose.ui.graphics.colorspace.s_2(c2_2(7), 2),
                                            FunctionConsumer(androidx.camera.compose.j_2(9), 4)
                                        )
                                    )
                                }
                            }
                        }
                        if (reportConfig.hdmReportEnabled) {
                            val hdmApi = model.hdmApi
                            val report = manager.generateHdmReportJson()
                            hdmApi.sendReport(manager.getHDMAuth(), report).g(io.reactivex.schedulers.Schedulers.io()).b(
                                ConsumerSingleObserver(
                                    LambdaConsumer(o1_2(7), 2),
                                    CallbackConsumer(g2_2(6), 2)
                                )
                            )
                        }
                        // Success is counted and tracked only once the upload completes, never
                        // after the download alone.
                        TimModemApplication.getInstance().playStoreReview.onSuccess()
                        ComponentFactory.track(Tr143TestTracking.tr143Ok)
                    }
                } else if (event is TestVeloxViewModel.SpeedTestEvent.Failed) {
                    TimModemApplication.getInstance().playStoreReview.onFailure()
                    // A failed test still saves the partial result when a download speed was
                    // measured, so a failure during upload keeps the download figure.
                    if (!SpeedValues.isUnset(model.currentResult().download)) {
                        model.saveResult(model.currentResult())
                    }
                    val error = event.error
                    model.showMessage(
                        TestVeloxViewModel.UiMessage.Error(error, model.errorMessages, model.layoutState)
                    )
                }
                return Unit
            }

            14 -> {
                (target as MultipleFaultsChecker).enabledSubject.onNext(true)
                return Unit
            }

            else -> {
                // Any type outside 0 to 14 lands here. The same result sets the internet
                // connection status and, for FWA, the LTE session; the response itself is
                // returned.
                val response = target as AGSaveResponse
                val result = value as Boolean
                timber.log.Timber.d("findStringInHttpResponse, result = %s", result)
                response.updateStatoConnessioneInternet(result)
                if (response.isFwa()) {
                    response.mobileLineStatus.LteSession = result
                }
                return response
            }
        }
    }
}
