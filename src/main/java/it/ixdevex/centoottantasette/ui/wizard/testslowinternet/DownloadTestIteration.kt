/*
 * Measures download speed by reading from a URL for at most five seconds per call and adding the
 * bytes read to a total that the caller shares across iterations. A failed call reports through
 * onTestError and stops. Only the last iteration, where iteration equals times minus one, turns
 * the running total into a speed. It then stores that speed in resultState, builds the internet
 * label and colour, posts the combined status card and notifies the test end.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import java.io.BufferedInputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlin.text.contains
import logging.Logger

/**
 * startTime is taken per call, so the timing below covers only this iteration, while totalCount
 * keeps bytes from every successful iteration.
 */
internal suspend fun TestWizardViewModel.downloadTestIteration(url: URL, times: Int, totalCount: Ref.LongRef, iteration: Int) {
    val startTime = System.currentTimeMillis()
    var count: Int
    var total: Long = 0
    runCatching {
        url.openStream().use { stream ->
            BufferedInputStream(stream).use { `is` ->
                val data = ByteArray(4196)
                var timespan: Long
                while (`is`.read(data, 0, data.size).also { count = it } != -1) {
                    total += count.toLong()
                    // Records, once while tempLong is null, the milliseconds from the start of
                    // this call to the first chunk read.
                    if (tempLong == null) tempLong = System.currentTimeMillis() -
                        startTime
                    timespan = System.currentTimeMillis() - startTime
                    // Stops reading after 5,000 ms even if the stream has more data, so each
                    // iteration lasts about five seconds at most.
                    if (timespan >= 1000L * 5) break
                }
                stream.close()
            }
        }
    }.onFailure {
        Logger.warn("Download test $times times failed: ${it.message}")
        onTestError(Triple(Service.TEST_DOWNLOAD, Error.ERROR, ""))
        // Returns from the whole function, so a failed iteration adds nothing to totalCount and
        // produces no result.
        return
    }.onSuccess {
        Logger.e("succeded with $total bytes downloaded")
        totalCount.element += total
        if (iteration == times - 1) {
            val timespan = System.currentTimeMillis() - startTime
            val seconds = timespan / 1000
            // Gives bits per second over the elapsed milliseconds, floored at 1. For example,
            // 15,000,000 bytes in 5,900 ms gives 20,338,983 bit/s, or 20,338 Kbit/s.
            val speed = (totalCount.element * 8 * 1000).div(timespan.coerceAtLeast(1))
            val kilobitsPerSecondDownload = speed / 1000L
            Logger.e("Download test $times times: $kilobitsPerSecondDownload Kbit/s in ${seconds}s")
            resultState.downspeed = kilobitsPerSecondDownload.toInt()
            resultState.downloadUrl = url.toString()
            val prefix = if (times == 3) "≥ " else ""
            // The divisor is a power of ten, so the division is exact; the result is then rounded
            // up to one decimal, so 20,338,983 bit/s gives 20.4M.
            internetLabel =
                "$prefix${
                    BigDecimal.valueOf(speed).divide(BigDecimal.valueOf(1000L * 1000))
                        .setScale(1, RoundingMode.UP)
                }M"
            // False when pingCall is null or unsuccessful, or when its body lacks the Google title
            // tag.
            completed = pingCall?.let { (it.isSuccessful && it.body?.string()?.contains("<title>Google</title>") == true) }
                ?: false
            // Both calls pass whole Mbit/s, truncated, so 20,338,983 bit/s gives 20. This call
            // supplies the colour from the pair's second element, and the next call supplies the
            // label from its first.
            defaultColor = getInternetResult(
                wifiSpeed?.toInt(),
                lineSpeed?.toInt(),
                (speed.div(1000 * 1000)).toInt(),
                showTR143 = true
            ).second.color
            extraLabel = getInternetResult(
                wifiSpeed?.toInt(),
                lineSpeed?.toInt(),
                (speed.div(1000 * 1000)).toInt(),
                showTR143 = true
            ).first
            statusCard.postValue(
                TestWizardInternet(
                    internetLabel,
                    defaultColor,
                    extraLabel,
                    null,
                    TestWizardResultColors.NONE.color,
                    null,
                    contextRef.get()
                        ?.getString(
                            R.string.wizard_slow_internet_result_ping_service,
                            "Google"
                        ),
                    pingSummary,
                    lastResult.second.color,
                    lastResult.first,
                    contextRef.get()
                        ?.getString(
                            R.string.wizard_slow_internet_result_navigation_service,
                            "Google"
                        ),
                    completed,
                    completed?.let { getIv3Warning() },
                    internetTestDone
                )
            )
            notifyTestEnd()
        }
    }
}
