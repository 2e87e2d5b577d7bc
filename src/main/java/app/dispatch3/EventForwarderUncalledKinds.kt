@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.DeferrableSurface
import androidx.compose.animation.core.ErrorTrackingLambdas
import androidx.compose.animation.core.n1_2
import androidx.compose.foundation.gestures.StateUpdateCallbacks
import capture.CaptureError
import capture.ImagePipeline
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import listeners.ItemListener
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera2.CapturePipeline
import camera2.ZslControl
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.SharedStateResolution
import com.adobe.marketing.mobile.SharedStateStatus
import com.adobe.marketing.mobile.identity.IdentityExtension
import core.CoreLog
import injection.ProviderContext
import injection.TargetProvider
import locking.CriticalSection
import services.ServiceLog
import work.WorkHolder
import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.WifiRepeaterViewModel
import app.discovery.StringSupplier

/** Kinds of EventForwarder that nothing in the tree constructs, moved out of the class unchanged. */
object EventForwarderUncalledKinds {
    fun acceptKinds(caseId: Int, delegate: Any, t: Any?): Any? = when (caseId) {
            0 -> { (delegate as StatusListener).invoke(t) }
            4, 5 -> (delegate as ErrorTrackingLambdas).invoke(t)
            6 -> (delegate as androidx.camera.compose.a_2).invoke(t)
            19 -> (delegate as n1_2).invoke(t)
            22, 23 -> (delegate as ErrorTrackingLambdas).invoke(t)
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
            9 -> (delegate as StateUpdateCallbacks).invoke(p0)
            13 -> (delegate as StateUpdateCallbacks).invoke(p0)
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


/** Interface methods of EventForwarder that only kinds nothing in the tree constructs use, moved out of the class unchanged. */
abstract class EventForwarderUncalledMethods(@JvmField val delegate: Any, @JvmField val caseId: Int) : CallbackToFutureAdapter.Resolver<Any?>, ImageReaderProxy.OnImageAvailableListener, com.adobe.marketing.mobile.j_2, TargetProvider, CriticalSection.Block, StringSupplier<Any?>, Runnable {
    override fun onImageAvailable(image: ImageReaderProxy) {
        when (caseId) {
            else -> {
                val zslControl = delegate as ZslControl
                try {
                    val proxy = image.acquireLatestImage()
                    // For the ZSL path, a null image is skipped, and an acquisition failure is
                    // only logged, never rethrown.
                    if (proxy != null) {
                        zslControl.imageBuffer.enqueue(proxy)
                    }
                } catch (e: IllegalStateException) {
                    CoreLog.log("ZslControlImpl",
                        "Failed to acquire latest image IllegalStateException = " + e.message)
                }
            }
        }
    }
    override fun attachCompleter(f: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (caseId) {
            else -> { (delegate as CapturePipeline.TorchTask).cameraControl.torchControl.setTorch(f, 2)
                "TorchOn"}
        }
    }
    override fun getTarget(context: ProviderContext): Any {
        // The context is ignored; the same delegate is always returned.
        return delegate
    }
    override fun releaseTask(): Any? {
        (delegate as WorkHolder).task.release()
        // Always returns null after releasing the held task.
        return null
    }
    // Applies an opt-out once the configuration shared state is known.
    override fun g(c_: com.adobe.marketing.mobile.c_2) {
        val identity = delegate as IdentityExtension
        val data = c_.e
        // Acts only when "optedouthitsent" is present and false; a missing key skips all of this.
        if (data != null && data.containsKey("optedouthitsent")
            && !com.adobe.marketing.mobile.util.a_2.g("optedouthitsent", data)) {
            val privacyStatusSharedStateResult = identity.a.e(
                "com.adobe.module.configuration", c_, false, SharedStateResolution.ANY)
            when {
                // The configuration state must be SET; a pending or missing state is only logged,
                // and this event applies no opt-out.
                privacyStatusSharedStateResult != null
                        && privacyStatusSharedStateResult.a == SharedStateStatus.SET -> {
                    val h = com.google.firebase.sessions.settings.h_2(privacyStatusSharedStateResult.b)
                    // Only OPT_OUT triggers t; other statuses change nothing.
                    if (h.e as MobilePrivacyStatus ==
                            MobilePrivacyStatus.OPT_OUT) {
                        identity.t(h)
                    } }
                else -> ServiceLog.debug(
                    "Identity", "IdentityExtension",
                    "processAudienceResponse : Unable to process the Identity events in the event queue because the configuration shared state is pending.") }
            }
        }
    override fun run() {
        when (caseId) {
            else -> (delegate as WifiRepeaterViewModel).refresh()
        }
    }
    override fun apply(): String {
        return AG181Response.toDisplayText(delegate as AG181Response)
    }
}
