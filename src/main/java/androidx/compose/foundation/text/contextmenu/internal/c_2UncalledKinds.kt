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
 * Kinds of c_2 that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object c_2UncalledKinds {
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
        else -> null
    }
}
