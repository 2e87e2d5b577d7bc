/*
 * Extends TestWizardViewModel with an upload speed test that turns a callback-driven test start
 * into a suspending call, then derives a speed from the bytes and elapsed time it gathered.
 * Progress events write into two DoubleRefs shared with the caller. Completion resumes the
 * coroutine, and an exception from the start, launched on an IO scope, resumes it with that error,
 * which leads to failTest. On success it builds the status card, scores six ECQ thresholds into
 * resultState, sends the wizard report through StatsManager and ends with notifyTestEnd.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import androidx.lifecycle.viewModelScope
import configuration.ConfigStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import java.math.RoundingMode
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ns.Logger

/**
 * Runs the upload speed test, publishes its result and stores the ECQ report.
 */
internal suspend fun TestWizardViewModel.runUploadTest(
    uploadTest: SpeedTestInfo,
    elapsedTime: Ref.DoubleRef,
    totalCount: Ref.DoubleRef
) {
    // Sum of the per-event byte deltas; the final speed is derived from this sum, not from the
    // rates passed to onSTComplete.
    val uploadTestBytesTransferred = Ref.DoubleRef()

    val result = runCatching {
        suspendCoroutine<Unit> { continuation ->
            val callback = object : SpeedTestCallback {
                override fun onSTResponseRate(
                    speedActual: Double,
                    progressPercent: Double,
                    bytesTransferredDelta: Double,
                    elapsedSeconds: Double,
                    responseTime: Double
                ) {
                    // Accumulates the uploaded bytes and the time spent so far
                    uploadTestBytesTransferred.element += bytesTransferredDelta
                    // Overwritten rather than summed, so it holds the latest elapsed time, which
                    // becomes the divisor of the speed calculation.
                    elapsedTime.element = elapsedSeconds
                }

                override fun onSTComplete(
                    averageRate: Double,
                    speedIntervalList: MutableList<Double>,
                    durationBytesList: MutableList<Double>,
                    averageResponseRate: Double,
                    responseRateList: MutableList<Double>,
                    averageResponseTime: Double,
                    responseTimeList: MutableList<Double>
                ) {
                    // Normal completion is the only path that resumes without an error; the
                    // averages and lists passed here are ignored.
                    continuation.resume(Unit)
                }

                override fun onSTRetryCount(retryCount: Int) {
                    Logger.log("Upload test retryCount = $retryCount")
                }

            }
            Logger.log("Upload test starting on ${uploadTest.label}")
            // The start runs in its own IO scope so this block can return and suspend; an
            // exception from it resumes the continuation with that error, and the runCatching
            // above captures it.
            CoroutineScope(Dispatchers.IO).launch {
                runCatching { uploadSpeedTestStart(uploadTest, callback) }
                    .onFailure { continuation.resumeWithException(it) }
            }
        }
    }

    val error = result.exceptionOrNull()
    if (error != null) {
        Logger.logError("Uploadfailed: ${error.message}")
        // Reports the failure for TEST_UPLOAD, and the return skips the result card, the ECQ
        // scoring and the report.
        failTest(
            Triple(
                Service.TEST_UPLOAD, Error.ERROR, ""
            )
        )
        return
    }

    if (result.isSuccess) {
        Logger.log("succeded with ${uploadTestBytesTransferred.element} bytes uploaded")
        totalCount.element = uploadTestBytesTransferred.element
        // Bits per second is bytes × 8 / seconds, so 2,500,000 bytes in 10 s gives 2,000,000. A
        // zero divided by zero gives NaN, which becomes 0.0.
        val uploadSpeed = (totalCount.element * 8 / elapsedTime.element).takeUnless { it.isNaN() } ?: 0.0
        // Kbit/s for logging and for the ECQ upspeed, so 2,000,000 becomes 2000.
        val displayedSpeed = uploadSpeed / 1000
        Logger.log("Upload test: $displayedSpeed Kbit/s in ${elapsedTime.element} s")

        var resultColor = TestWizardResultColors.RED_COLOR

        val upperBound = "\u2265"
        // The ≥ prefix is used only when the line profile maps to FTTH; any other profile gets an
        // empty prefix.
        val isFtth = upperBound.takeIf {
            TestWizardViewModel.lineTypeOf(agSaveResponse.dev.getProfiloTariffario()) == Line.Type.FTTH
        }.orEmpty()
        val uploadSpeedMbit = uploadSpeed / 1000000
        // UP rounds any remainder upward to one decimal, so 2.01 Mbit/s shows as "2.1M".
        extraInfo = "$isFtth ${uploadSpeedMbit.toBigDecimal().setScale(1, RoundingMode.UP)}M"

        // showUploadResult runs on the main dispatcher, and resultColor changes only when that
        // coroutine runs.
        viewModelScope.launch(Dispatchers.Main) {
            resultColor = showUploadResult(resultColor, uploadSpeed)
        }

        // The two getLowInternetResult calls get the same inputs: .second supplies the colour and
        // .first supplies the status. Upload is passed in whole Mbit after truncation.
        statusCard.value = TestWizardInternet(internetLabel, defaultColor, extraLabel, extraInfo,
            getLowInternetResult(wifiSpeed?.toInt(), lineSpeed?.toInt(), uploadSpeedMbit.toInt(), false).second.getColor(),
            getLowInternetResult(wifiSpeed?.toInt(), lineSpeed?.toInt(), uploadSpeedMbit.toInt(), false).first,
            serviceLabel = contextRef.get()?.getString(R.string.wizard_slow_internet_result_ping_service, "Google"), pingSummary,
            lastResult.second.getColor(), pingSummaryStatus = lastResult.first,
            navLabel = contextRef.get()?.getString(
                R.string.wizard_slow_internet_result_navigation_service, "Google"
            ), resultsCompleted = completed,
            completedText = completed?.let { getIv3Warning() },
            area = internetTestDone
        )
        // Only a true completed gives ":OK", and null or false give ":KO". The suffix is appended
        // to the first configured service URI in the report.
        val ecqResult = if (completed == true) ":OK" else ":KO"

        // populate ECQ parameters
        with(resultState) {
            // Truncated kbit/s. ttfb falls back to 0 when tempLong is null, and jitter receives
            // retryCount.
            upspeed = displayedSpeed.toInt()
            ttfb = tempLong ?: 0
            jitter = retryCount

            // calculate and set score in the object
            val nOfTrue = listOf(
                downspeed > (ecqThresholds.sDownSpeed.toInt()),
                upspeed > (ecqThresholds.sUpSpeed.toInt()),
                latency < (ecqThresholds.sLatency.toInt()),
                jitter < (ecqThresholds.sJitter.toInt()),
                ttfb < (ecqThresholds.sTtfb.toInt()),
                packetLost < (ecqThresholds.sDiscard.toInt()),
            ).count { it }

            // The score is the number of thresholds met out of six, rounded to two decimals, so 4
            // met gives "0.67". The count never exceeds six.
            ecq = when (nOfTrue) {
                0 -> "0"
                1 -> "0.17"
                2 -> "0.33"
                3 -> "0.50"
                4 -> "0.67"
                5 -> "0.83"
                6 -> "1"
                else -> ""
            }

        }
        // Null internetSpeed and pingSummary are sent as 0, and first() throws if the configured
        // services list is empty.
        StatsManager.addWizardTestReport(
            wifiInfoProvider,
            agSaveResponse,
            wifiRssi,
            ((internetSpeed ?: 0.0f).toInt()),
            (ConfigStore.config.get() as Config).modem.configTestInternet.servicesList.first().serviceUri + ecqResult,
            resultState.upspeed,
            ((pingSummary?.toFloat() ?: 0.0f).toInt()),
            retryCount,
            resultState
        )
        // Reached only on success, because the failure path returns after failTest.
        notifyTestEnd()
    }
}
