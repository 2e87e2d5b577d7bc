@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.core.impl.j1_2
import androidx.compose.animation.core.h2_2
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.adobe.marketing.mobile.userprofile.UserProfileExtension
import com.google.android.gms.tasks.OnSuccessListener
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import java.util.concurrent.RejectedExecutionException

/**
 * One adapter for several callback interfaces; [caseId] selects how the wrapped [target] handles a call.
 */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(val target: Any?, val caseId: Int) :
    io.reactivex.functions.Consumer<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    androidx.compose.ui.graphics.colorspace.DoubleFunction,
    ImageAnalysis.Analyzer,
    io.reactivex.functions.Function<Any?, Any?>,
    io.reactivex.functions.Action,
    SwipeRefreshLayout.OnRefreshListener,
    com.adobe.marketing.mobile.j_2,
    OnSuccessListener<Any?> {

    override fun analyze(image: ImageProxy) {
        (target as ImageAnalysis.Analyzer).analyze(image)
    }

    override fun accept(o: Any?) {
        // caseId values not listed here fall to the else branch, which assumes a function target;
        // a target of any other type throws ClassCastException.
        when (caseId) {
            5 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            else -> {
                (target as (Any?) -> Any?).invoke(o)
            }
        }
    }

    /**
     * Every caseId not listed, including unknown ones, is treated as an h2_2 target.
     */
    override fun apply(o: Any): Any? {
        return when (caseId) {
            11 -> (target as (Any?) -> Any?).invoke(o)
            else -> (target as h2_2).invoke(o)
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Only caseId 1 expects a j1_2; every other value assumes a Camera2CameraImpl target.
        when (caseId) {
            else -> {
                val camera = target as Camera2CameraImpl
                // If the camera executor is shut down, the future fails at once with an
                // explanation instead of never completing.
                try {
                    camera.k.execute(h0.y_2(2, camera, completer))
                } catch (e: RejectedExecutionException) {
                    completer.setException(RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."))
                }
                return "isMeteringRepeatingAttached"
            }
        }
    }

    override fun onRefresh() {
        val viewModel = (target as RepeaterDetailFragment).viewModel
        // pendingResult is cleared before the false emission, so anything reacting to that
        // emission already sees it as null.
        viewModel.pendingResult = null
        viewModel.stateSubject.onNext(false)
    }

    override fun g(event: com.adobe.marketing.mobile.c_2) {
        when (caseId) {
            else -> {
                val extension = target as UserProfileExtension
                // Without persisted profile data the event is logged and dropped.
                if (extension.b == null) {
                    m7.f_2.a("UserProfile", "UserProfileExtension", "Unable to work with Persisted profile data.")
                } else {
                    val eventData = event.e
                    // Null or empty event data is discarded with a log line; nothing is removed.
                    if (eventData != null && !eventData.isEmpty()) {
                        if (!eventData.containsKey("userprofileremovekeys")) {
                            m7.f_2.a(
                                "UserProfile", "UserProfileExtension",
                                "No remove request key in eventData. Ignoring event"
                            )
                        } else {
                            // Any failure reading the key list is logged and the event is dropped.
                            try {
                                val keys = com.adobe.marketing.mobile.util.a_2.c(
                                    String::class.java, event.e,
                                    "userprofileremovekeys"
                                )
                                // An empty key list makes no removal call.
                                if (keys.size > 0) {
                                    extension.h(keys, event)
                                }
                            } catch (e: Exception) {
                                m7.f_2.b(
                                    "UserProfile", "UserProfileExtension",
                                    "Could not extract the profile request data from the Event - (%s)", e
                                )
                            }
                        }
                    } else {
                        m7.f_2.a(
                            "UserProfile", "UserProfileExtension",
                            "Unexpected Null Value (event data), discarding the user profile request reset event."
                        )
                    }
                }
            }
        }
    }

    override fun invoke(d: Double): Double {
        val rgb = target as Rgb
        return rgb.eotfOrig.invoke(d.coerceIn(rgb.getMinValue(0).toDouble(), rgb.getMaxValue(0).toDouble()))
    }

    override fun onSuccess(o: Any?) {
        (target as (Any?) -> Any?).invoke(o)
    }

    override fun run() {
        (target as ImproveViewModel).onRequestFinished()
    }
}
