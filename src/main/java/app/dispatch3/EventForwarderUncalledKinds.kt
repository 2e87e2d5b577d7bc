@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.DeferrableSurface
import androidx.compose.animation.core.d2_2
import androidx.compose.animation.core.n1_2
import androidx.compose.foundation.gestures.v0_2
import capture.CaptureError
import capture.ImagePipeline
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import listeners.ItemListener

/** Kinds of EventForwarder that nothing in the tree constructs, moved out of the class unchanged. */
object EventForwarderUncalledKinds {
    fun acceptKinds(caseId: Int, delegate: Any, t: Any?): Any? = when (caseId) {
            0 -> { (delegate as StatusListener).invoke(t) }
            4, 5 -> (delegate as d2_2).invoke(t)
            6 -> (delegate as androidx.camera.compose.a_2).invoke(t)
            19 -> (delegate as n1_2).invoke(t)
            22, 23 -> (delegate as d2_2).invoke(t)
            28 -> (delegate as ItemListener).invoke(t)
        else -> null
    }
    fun onImageAvailableKinds(caseId: Int, delegate: Any, image: ImageReaderProxy): Any? = when (caseId) {
            3 -> {
                (delegate as androidx.camera.core.l_2).let { lock ->
                    synchronized(lock.a) {lock.c++}
                    lock.j(image)
                }
                }
            10 ->  {
                val pipeline = delegate as ImagePipeline
                try {
                    val proxy = image.acquireLatestImage()
                    if (proxy != null) {
                        pipeline.onImage(proxy)
                    } else {
                        val request = pipeline.currentRequest
                        if (request != null) {
                            val requestId = request.requestId
                            val error = ImageCaptureException(2, "Failed to acquire latest image", null)
                            pipeline.onError(CaptureError(requestId, error))
                        }
                    }
                } catch (e: IllegalStateException) {
                    val request = pipeline.currentRequest
                    if (request != null) {
                        val requestId = request.requestId
                        val error = ImageCaptureException(2, "Failed to acquire latest image", e)
                        pipeline.onError(CaptureError(requestId, error))
                    }
                }
            }
        else -> null
    }
    fun applyKinds(caseId: Int, delegate: Any, p0: Any): Any? = when (caseId) {
            9 -> (delegate as v0_2).invoke(p0)
            13 -> (delegate as v0_2).invoke(p0)
            15 -> (delegate as ItemAction).invoke(p0)
            17 -> (delegate as n1_2)(p0)
        else -> null
    }
    fun attachCompleterKinds(caseId: Int, delegate: Any, f: CallbackToFutureAdapter.Completer<Any?>): Any? = when (caseId) {
            // The completer is stored under lock.a; any caseId other than 1 turns the torch on
            // through the completer instead.
            1 -> { (delegate as DeferrableSurface).let { lock ->
                synchronized(lock.a) {
                    lock.f = f
            } }; "DeferrableSurface-close($delegate)" }
        else -> null
    }
    fun runKinds(caseId: Int, delegate: Any): Any? = when (caseId) {
            // caseId 16 refreshes the modem view model; every other caseId refreshes the repeater
            // view model.
            16 -> (delegate as WifiModemFragmentViewModel).refresh()
        else -> null
    }
}
