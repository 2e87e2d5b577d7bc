@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.camera.core.impl.ImageReaderProxy
import androidx.compose.animation.core.d2_2
import androidx.compose.foundation.gestures.v0_2
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera2.CapturePipeline
import camera2.ZslControl
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.SharedStateResolution
import com.adobe.marketing.mobile.SharedStateStatus
import com.adobe.marketing.mobile.identity.IdentityExtension
import core.CoreLog
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import injection.ProviderContext
import injection.TargetProvider
import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.WifiRepeaterViewModel
import kotlin.math.pow
import locking.CriticalSection
import services.ServiceLog
import app.discovery.StringSupplier
import work.WorkHolder

/**
 * Adapts one delegate to several callback interfaces; [caseId] selects how [delegate] is used.
 */
class EventForwarder(@JvmField val delegate: Any, @JvmField val caseId: Int) : Consumer<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>, DoubleFunction, ImageReaderProxy.OnImageAvailableListener, com.adobe.marketing.mobile.j_2, TargetProvider, Function<Any?, Any?>,
    CriticalSection.Block, StringSupplier<Any?>, Runnable {
    /**
     * caseIds 4, 5, 22, 23 and every one not listed all expect a d2_2 delegate.
     */
    override fun accept(t: Any?) {
        when (caseId) {
            14, 20, 21, 24 -> (delegate as v0_2).invoke(t)
            else -> (delegate as d2_2).invoke(t)
        }

    }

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
    /**
     * Any caseId not listed expects a v0_2 delegate.
     */
    override fun apply(p0: Any): Any? {
        return when (caseId) {
            else -> (delegate as v0_2)(p0)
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

    override fun invoke(d: Double): Double {
        val scale = delegate as TransferParameters
        // Same shape as the inverse curve, with offsets e and f. With gamma=1, a=1, b=0, c=2,
        // d=1, e=1, f=0.5: input 3 gives (3-1)/1=2, and input 1 gives (1-0.5)/2=0.25.
        return if (d >= scale.d * scale.c)
            ((d - scale.e).pow(1 / scale.gamma) - scale.b) / scale.a
        else
            (d - scale.f) / scale.c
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
