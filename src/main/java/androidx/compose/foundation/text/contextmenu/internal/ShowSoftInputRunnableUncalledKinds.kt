package androidx.compose.foundation.text.contextmenu.internal

import android.net.TrafficStats
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.camera2.internal.ProcessingCaptureSession
import it.ixdevex.centoottantasette.wifitest.service.UdpSpeedTestService
import java.io.ByteArrayInputStream
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

/**
 * Kinds of ShowSoftInputRunnable that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object ShowSoftInputRunnableUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> (target as Function0<*>).invoke()
            // ObjectRef
            1 -> (target as Ref.ObjectRef<*>).element?.let { lambda ->
                (lambda as Function0<*>).invoke()
            }
            // EventHub API callback
            2 -> try {
                (target as Runnable).run()
            } catch (e: Exception) {
                // Exceptions from the callback are logged and not rethrown, so they never escape
                // run.
                m7.f_2.a("MobileCore", "EventHub", "Exception thrown from callback - $e")
            }
            3 -> (target as ScheduledFuture<*>).cancel(true)
            5 -> {
                val callbacks = (target as pe.d_2).a
                for (listener in callbacks.getListeners()) {
                    listener.a(callbacks.getInstance())
                }
            }
            // ByteArrayInputStream
            6 -> f8.h_2.b(target as ByteArrayInputStream)
            7 -> {
                val processingCaptureSession = target as ProcessingCaptureSession
                b0.m0_2.a(
                    "ProcessingCaptureSession",
                    "== deInitSession (id=" + processingCaptureSession.m + ")"
                )
                processingCaptureSession.a.d()
            }
        // From ShowSoftInputRunnable, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
                val reportInterval = 250 // ms

                val udpService = target as UdpSpeedTestService
                val testRunning = udpService.testRunning
                val cancelled = udpService.cancelled
                val finished = udpService.finished
                // getAndSet makes a run that starts while another is active return at once. The
                // flag is set back to false at the end so a later run can measure again.
                if (finished.getAndSet(true)) {
                    return
                }
                val sender = udpService.reporterLazy.value
                val txBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid())
                val startTime = System.currentTimeMillis()
                var nextLogTime = startTime + reportInterval

                while (testRunning.get() && !cancelled.get()) {
                    val currentTime = System.currentTimeMillis()
                    // Until the report interval has passed, the loop keeps sending with no sleep
                    // between sends.
                    if (currentTime < nextLogTime) {
                        try {
                            udpService.receiverLazy.value.send(sender)
                        } catch (e: Exception) {
                            timber.log.Timber.e(e)
                        }
                        continue
                    }
                    var txBytesEnd: Long
                    // Waits until the UID transmit counter differs from the start value, so the
                    // rate is not computed from an unchanged counter, or until the test stops.
                    do {
                        txBytesEnd = TrafficStats.getUidTxBytes(android.os.Process.myUid())
                    } while (txBytesEnd == txBytes && testRunning.get() && !cancelled.get())

                    val elapsedMillis = currentTime - startTime
                    if (elapsedMillis == 0L) {
                        break
                    }
                    val bytes = txBytesEnd - txBytes
                    val bits = 8 * bytes.toFloat()
                    // Example: 3,125,000 bytes in 250 ms is 25,000,000 bits / 250 / 1e6 * 1000 =
                    // 100 Mbit/s.
                    val Mbps = bits / elapsedMillis / 1e6f * 1000 // bit/ms -> Mbit/s
                    val linkSpeed: Int =
                        udpService.stateLazy.value.connectionInfo.linkSpeed
                    // A sample is stored only if the test was not cancelled while measuring.
                    // speeds and results always grow together.
                    if (!cancelled.get()) {
                        // The rate is clamped to between 0 and two thirds of linkSpeed, then
                        // rounded to two decimals. With linkSpeed 144 the cap is 96.0, and 37.456
                        // becomes 37.46.
                        val truncatedMbps =
                            kotlin.math.round(min(max(0f, Mbps), (linkSpeed * 2f / 3f)) * 100f) / 100f
                        udpService.speeds.add(truncatedMbps)
                        udpService.results.add(linkSpeed)
                    }
                    // Each run stores at most one sample and leaves the loop after its first
                    // report.
                    break
                }
                finished.set(false)
            }
        else -> null
    }
}
