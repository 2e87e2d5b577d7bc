@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.os.SystemClock
import androidx.camera.core.impl.j1_2
import androidx.compose.animation.core.HomeCardLambdas
import androidx.compose.foundation.gestures.c1_2
import androidx.compose.foundation.layout.PopupButtonCallback
import com.adobe.marketing.mobile.lifecycle.LifecycleExtension
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.adobe.marketing.mobile.userprofile.UserProfileExtension
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import java.util.concurrent.RejectedExecutionException

/** Kinds of CallbackAdapter that nothing in the tree constructs, moved out of the class unchanged. */
object CallbackAdapterUncalledKinds {
    fun acceptKinds(caseId: Int, target: Any?, o: Any?): Any? = when (caseId) {
            0 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            4 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            7 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            10 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            13 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            14 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            15 -> {
                (target as HomeCardLambdas).invoke(o)
            }
            16 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            17 -> {
                (target as PopupButtonCallback).invoke(o)
            }
            20 -> {
                (target as HomeCardLambdas).invoke(o)
            }
        else -> null
    }
    fun applyKinds(caseId: Int, target: Any?, o: Any): Any? = when (caseId) {
            6 -> (target as (Any?) -> Any?).invoke(o)
            8 -> (target as (Any?) -> Any?).invoke(o)
            9 -> (target as PopupButtonCallback).invoke(o)
            18 -> (target as (Any?) -> Any?).invoke(o)
            25 -> (target as PopupButtonCallback).invoke(o)
            26 -> (target as c1_2).invoke(o)
            27 -> (target as (Any?) -> Any?).invoke(o)
        else -> null
    }
    fun attachCompleterKinds(caseId: Int, target: Any?, completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (caseId) {
            1 -> {
                val source = target as j1_2
                rb.d_2.r().execute(a0.f_2(2, source, completer))
                // The returned string only labels the future for debugging; the uptime stamp tells
                // apart fetches from the same source, e.g. "src [fetch@48211]".
                return "$source [fetch@${SystemClock.uptimeMillis()}]"
            }
        else -> null
    }
    fun gKinds(caseId: Int, target: Any?, event: com.adobe.marketing.mobile.c_2): Any? = when (caseId) {
            21 -> {
                val dataStoreManager = (target as LifecycleExtension).d.a
                val timestamp = event.f
                val dataStore = dataStoreManager.a
                // The close timestamp is stored at most once every 2000 ms.
                if (dataStore != null && timestamp - dataStoreManager.c >= 2000L) {
                    (dataStore as m7.o_2).c(timestamp, "v2AppCloseTimestampMillis")
                    // The gap is measured from the last stored timestamp, not the last event: with
                    // 1000 stored, an event at 2500 is skipped (1500 ms) and one at 3000 is
                    // stored.
                    dataStoreManager.c = timestamp
                }
            }
        else -> null
    }
}


/** Interface methods of CallbackAdapter that only kinds nothing in the tree constructs use, moved out of the class unchanged. */
abstract class CallbackAdapterUncalledMethods(val target: Any?, val caseId: Int) : CallbackToFutureAdapter.Resolver<Any?>, SwipeRefreshLayout.OnRefreshListener, com.adobe.marketing.mobile.j_2, io.reactivex.functions.Action {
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
    override fun run() {
        (target as ImproveViewModel).onRequestFinished()
    }
}
