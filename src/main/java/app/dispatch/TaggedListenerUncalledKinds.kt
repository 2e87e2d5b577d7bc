@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch

import combiners.TripleMapper
import io.reactivex.functions.Function
import mappers.TestVeloxStateMapper

import android.hardware.camera2.CameraCharacteristics
import android.view.View

import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.compose.animation.core.FwaErrorLambdas
import androidx.compose.foundation.gestures.c0_2
import androidx.compose.foundation.gestures.c1_2
import androidx.compose.foundation.lazy.staggeredgrid.k0_2
import androidx.compose.foundation.ViewModelCallbacks
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.k_2
import androidx.concurrent.futures.CallbackToFutureAdapter

import api.SingleResult

import camerastate.CameraStateTracker

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.ExtensionEventListener
import com.adobe.marketing.mobile.userprofile.UserProfileExtension
import com.adobe.marketing.mobile.util.a_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task


import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import geometry.InsetValues

import insets.InsetsListener
import insets.InsetsState

import insetwatch.InsetsWatcher

import it.ixdevex.centoottantasette.model.apigw.handleWifiError
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsCallback

import listeners.ValueListener


import observers.ValueObserver

import reporting.ReportWorker

import scheduling.WorkRestorer

import services.ServiceLog

import suppliers.ValueSupplier

import support.Helpers

import synchronization.SyncGuard

/**
 * Kinds 0, 2, 4, 6-17, 22, 25, 26 (with the camera, Adobe, insets, task and predicate interfaces that only they implement) of TaggedListener that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from TaggedListener; nothing calls them. Out of the build.
 */
object TaggedListenerUncalledKinds {
    fun kinds(kind: Int, target: Any?, o: Any?): Any? = when (kind) {
        // For kind 4 the input must be a Throwable.
        4 -> handleWifiError(target as SingleResult, o as Throwable)
        6 -> (target as ViewModelCallbacks).invoke(o)
        7 -> (target as DeviceDetailsCallback).invoke(o)
        8 -> (target as DeviceDetailsCallback).invoke(o)
        11 -> (target as c1_2).invoke(o)
        14 -> (target as androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas).invoke(o)
        15 -> (target as c1_2).invoke(o)
        25 -> (target as androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas).invoke(o)
        26 -> (target as c0_2).invoke(o)
        else -> null
    }

    override fun accept(o: Any?) {
        when (kind) {
            2 -> (target as ValueListener).invoke(o)
            9 -> (target as androidx.compose.foundation.lazy.layout.VeloxTestPollingCallback).invoke(o)
            10 -> (target as androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas).invoke(o)
            12 -> (target as FwaErrorLambdas).invoke(o)
            13 -> (target as androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas).invoke(o)
            17 -> (target as androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas).invoke(o)
            else -> (target as ValueObserver).invoke(o)
        }
    }



    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (kind) {
            0 -> {
                val controller = target as CaptureOptionsController
                controller.executor.execute(TaggedTask(0, controller, completer))
                // The returned string is only the debug tag of the future. The completer is
                // finished by the task on the controller's executor.
                return "clearCaptureRequestOptions"
            }
            22 -> {
                val camera = target as Camera2CameraImpl
                Helpers.checkState(
                    "Camera can only be released once, so release completer should be null on creation.",
                    camera.B0 == null
                )
                // The check above makes a second release fail instead of silently replacing the
                // completer stored by the first.
                camera.B0 = completer
                return "Release[camera=$camera]"
            }
            else -> {
                val tracker = target as CameraStateTracker
                tracker.executor.execute(TaggedTask(7, tracker, completer))
                return "FetchData for CameraAvailability"
            }
        }
    }

    override fun onApplyInsets(view: View, state: InsetsState): InsetsState {
        val watcher = target as InsetsWatcher
        val observers = watcher.observers
        val impl = state.impl
        // Both the visible and the visibility-ignoring values combine the two inset masks with
        // InsetValues.max.
        val insets = InsetValues.max(impl.insets(519), impl.insets(64))
        val insetsIgnoringVisibility = InsetValues.max(impl.insetsIgnoringVisibility(519), impl.insetsIgnoringVisibility(64))
        // Observers are notified only when either value differs from the last one seen. The state
        // is returned unchanged, so this listener never consumes insets.
        if (insets != watcher.lastInsets || insetsIgnoringVisibility != watcher.lastInsetsIgnoringVisibility) {
            watcher.lastInsets = insets
            watcher.lastInsetsIgnoringVisibility = insetsIgnoringVisibility
            // Going backwards means an observer that removes itself during its callback leaves the
            // indices still to visit unchanged.
            for (index in observers.size - 1 downTo 0) {
                observers[index].onInsetsChanged(insets, insetsIgnoringVisibility)
            }
        }
        return state
    }

    override fun execute(): Any? {
        val restorer = target as WorkRestorer
        for (context in restorer.eventStore.loadActiveContexts()) {
            // Every active context is rescheduled with the same argument, 1.
            restorer.scheduler.schedule(context, 1)
        }
        return null
    }

    override fun hear(event: Event) {
        val extension = target as UserProfileExtension
        if (extension.b == null) {
            ServiceLog.debug("UserProfile", "UserProfileExtension", "Unable to work with Persisted profile data.")
            return
        }
        val eventData: Map<String, Any?>? = event.e
        if (eventData != null && !eventData.isEmpty()) {
            // The update key wins, so an event carrying both update and get keys is only applied
            // as an update and gets no response.
            if (eventData.containsKey("userprofileupdatekey")) {
                try {
                    val updates = a_2.e(Any::class.java, event.e, "userprofileupdatekey")
                    // An empty update map causes no call.
                    if (updates.size > 0) {
                        extension.l(event, updates)
                    }
                } catch (e: Exception) {
                    ServiceLog.error(
                        "UserProfile", "UserProfileExtension",
                        "Could not extract the profile update request data from the Event."
                    )
                }
            } else {
                if (!eventData.containsKey("userprofilegetattributes")) {
                    ServiceLog.debug(
                        "UserProfile", "UserProfileExtension",
                        "No update/get request key in eventData. Ignoring event"
                    )
                    return
                }
                val attributes = HashMap<String, Any>()
                try {
                    val keys = a_2.c(String::class.java, event.e, "userprofilegetattributes")
                    // A null or empty key list returns without sending any response event.
                    if (keys == null || keys.size <= 0) {
                        return
                    }
                    for (key in keys) {
                        val value = extension.b.b[key]
                        // Keys with no stored value are left out, so the response can hold fewer
                        // entries than were requested.
                        if (value != null) {
                            attributes[key] = value
                        }
                    }
                } catch (e: Exception) {
                    ServiceLog.error(
                        "UserProfile", "UserProfileExtension",
                        "Could not find specific data from persisted profile data - (%s)", e
                    )
                    return
                }
                val responseData = HashMap<String, Any>()
                responseData["userprofilegetattributes"] = attributes
                val builder = Event.Builder(
                    "UserProfile Response Event",
                    "com.adobe.eventType.userProfile", "com.adobe.eventSource.responseProfile", null
                )
                builder.setEventData(responseData)
                builder.c(event)
                val response = builder.build()
                extension.a.c(response)
            }
            return
        }
        // Reached only when the event data is null or empty.
        ServiceLog.debug("UserProfile", "UserProfileExtension", "Unexpected Null/empty Value (Event data). Ignoring event")
    }

    override fun get(): Any? {
        // CameraCharacteristics may return null for this key when the camera does not report it.
        val key = CameraCharacteristics.FLASH_INFO_AVAILABLE
        return (target as CameraCharacteristicsCompat).get(key)
    }

    override fun h(x: Double): Double {
        val rgb = target as Rgb
        // coerceIn throws IllegalArgumentException if e is greater than f. Otherwise the result is
        // clamped: with e = 0.0 and f = 1.0, an h result of 1.2 becomes 1.0.
        return rgb.k.h(x).coerceIn(rgb.e, rgb.f)
    }

    /**
     * The task's outcome is ignored, so success and failure both complete the source with null.
     * trySetResult does not throw if the source was already completed.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ReportWorker.PendingTask).completionSource.trySetResult(null)
    }

    override fun test(o: Any): Boolean {
        val predicate = target as FwaErrorLambdas
        // A null or non-Boolean result from the target throws instead of returning false.
        return predicate.invoke(o) as Boolean
    }

    override fun apply(o: Any, o1: Any): Any? {
        val combiner = target as k0_2
        // The first argument must be a Pair; anything else throws ClassCastException.
        val pair = o as Pair<*, *>
        return combiner.invoke(pair, o1)
    }

    // Kind 3: its only caller is a kind of ViewModelCallbacks that is itself out of the build (ViewModelCallbacksUncalledKinds.kt).
    override fun apply(o: Any?): Any? = when (kind) {
        3 -> (target as TestVeloxStateMapper).invoke(o)
        else -> (target as TripleMapper).invoke(o)
    }
}
