/*
 * Measures download throughput for one attempt of a repeated test: it streams a URL for up to five
 * seconds, counts the bytes and adds them to a running total owned by the caller. Only the attempt
 * whose iteration index is times - 1 turns that total into a speed. That attempt publishes the
 * speed text, internet card and section colour to the view model, files a stats report and
 * completes the download test. A failed read reports an error to the model instead and adds
 * nothing to the total.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import androidx.lifecycle.viewModelScope
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.modem.StatsManager
import java.io.BufferedInputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * totalCount is shared between calls, so the last attempt sees the bytes of every earlier
 * successful one; iteration counts from zero.
 */
fun downloadTestAttempt(
    url: URL,
    times: Int,
    model: TestWizardViewModel,
    totalCount: Ref.LongRef,
    iteration: Int
) {
    val startTime = System.currentTimeMillis()
    val totalRead = Ref.LongRef()

    kotlin.runCatching {
        url.openStream().use { stream ->
            BufferedInputStream(stream).use {
                // Read until the end of the stream or for at most 5 seconds
                do {
                    // A new 4196-byte buffer is allocated for each read and only the count is
                    // kept.
                    val read = it.read(ByteArray(4196), 0, 4196)
                    if (read > 0) totalRead.element += read
                } while (read != -1 && System.currentTimeMillis() - startTime < 5000)
                stream.close()
            }
        }
    }.onFailure { exception ->
        rk.a_2.a.b("Download test $times times failed: ${exception.message}")
        // Nothing is added to totalCount here, and if the final attempt fails no speed, card or
        // report is produced.
        model.onTestError("test_download:errore")
    }.onSuccess {
        rk.a_2.a.e("succeded with ${totalRead.element} bytes downloaded")
        totalCount.element += totalRead.element
        // With times = 3 this block runs only for iteration 2.
        if (iteration == times - 1) {
            val endTime = System.currentTimeMillis()
            // The speed uses the elapsed milliseconds, floored at 1 to avoid dividing by zero. For
            // example, 40,000,000 bytes in 4.7 s gives 68,085,106 bps, 68,085 kbps and 68.1
            // Mbit/s.
            val elapsedTime = (endTime - startTime) / 1000
            // Bytes × 8 × 1000 ÷ milliseconds gives bits per second, using the running total and
            // this call's own startTime.
            val bps = (totalCount.element * 8 * 1000) / (endTime - startTime).coerceAtLeast(1)
            // Integer division truncates, so 68,085,106 bps gives 68,085 kbps.
            val kbps = (bps) / 1000
            // elapsedTime is whole seconds by integer division, so 4,700 ms logs as 4s.
            rk.a_2.a.e("Download test $times times: $kbps Kbit/s in ${elapsedTime}s")
            // mbps is rounded up to one decimal place, e.g. "68.1M". A "≥" prefix is
            // added when times is 3.
            val mbps = bps / 1000000.0
            model.downloadSpeedText =
                (if (times == 3) "\u2265" else "") + BigDecimal.valueOf(mbps)
                    .setScale(1, RoundingMode.UP) + "M"

            // The section colour is set on the main thread, while the card and report below do not
            // wait for it.
            model.viewModelScope.launch(Dispatchers.Main) {
                updateDownloadResult(model, bps)
            }

            // Navigation counts as OK only when a response exists, succeeded and its body contains
            // the Google title; a null response gives false.
            model.isNavigationOk =
                model.response?.run {
                    isSuccessful && body?.string()?.contains("<title>Google</title>") == true
                } == true
            // The download colour and label are the second and first parts of the
            // evaluateDownloadSpeed pair, fed whole megabits; the ping and navigation fields come
            // from earlier test state.
            model.internetCardState.k(
                InternetCardState(
                    model.downloadSpeedText,
                    model.evaluateDownloadSpeed(model.wifiSpeed?.toInt(), model.lineSpeed?.toInt(), mbps.toInt()).second.color,
                    model.evaluateDownloadSpeed(model.wifiSpeed?.toInt(), model.lineSpeed?.toInt(), mbps.toInt()).first,
                    model.contextReference.get()?.getString(
                        R.string.wizard_slow_internet_result_ping_service,
                        "Google"
                    ),
                    model.pingTime,
                    model.pingResult.second.color,
                    model.pingResult.first,
                    model.contextReference.get()?.getString(
                        R.string.wizard_slow_internet_result_navigation_service,
                        "Google"
                    ),
                    model.isNavigationOk,
                    model.isNavigationOk?.let { model.getNavigationResultText() },
                    model.showDetails
                )
            )

            // The report tags the first configured service URI with :OK or :KO, and reports 0 for
            // a missing Wi-Fi signal or ping time.
            val suffix = if (model.isNavigationOk == true) ":OK" else ":KO"
            StatsManager.addWizardTestReport(
                model.wifiInfoProvider,
                model.agSaveResponse,
                model.wifiRssi,
                model.wifiSignal?.toInt() ?: 0,
                Session.configHolder
                    .get().modem.configTestInternet.servicesList.first().serviceUri + suffix,
                kbps.toInt(), model.pingTime?.toFloat()?.toInt() ?: 0, model.reportSource
            )
            // Called last, after the card and the report have been posted.
            model.completeDownloadTest()
        }
    }
}
