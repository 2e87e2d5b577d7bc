@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.core.impl

import androidx.camera.core.SurfaceRequest
import app.callbacks.CallbackAdapter
import com.google.android.gms.common.util.PlatformVersion
import com.google.firebase.messaging.FirebaseMessaging
import events.EventHolder
import kotlin.Function0
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.CoverageTimerDialog
import com.google.firebase.messaging.ProxyNotificationInitializer
import com.google.firebase.messaging.ProxyNotificationPreferences
import messaging.ProxyRetentionListener
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.camera2.internal.j_2

// Kinds of FwaDownloadTestTask that nothing in the tree constructs, moved here unchanged from FwaDownloadTestTask.kt (its else kind too).
object FwaDownloadTestTaskUncalledKinds {
    fun kinds(kind: Int, e: Any, c: Int): Any? {
        return when (kind) {
            // Passing true lets the cancellation interrupt work that is already running.
            0 -> (e as java.util.concurrent.Future<*>).cancel(true)
            1 -> (e as SurfaceRequest).mSessionStatusFuture.cancel(true)
            2 -> (e as Function0<*>).invoke()
            3 -> {
                val fragment = e as CoverageTimerDialog
                // The flag is set before the check, so it stays true even when the dialog is not
                // added or resumed and dismiss is skipped.
                fragment.dismissPending = true
                if (fragment.isAdded() && fragment.isResumed()) {
                    fragment.dismiss()
                }
            }
            5 -> {
                val messaging = e as FirebaseMessaging
                val ctx = messaging.context
                ProxyNotificationInitializer.initialize(ctx)
                val notificationClient = messaging.gmsRpc
                val enabled = messaging.shouldRetainProxyNotifications()
                
                if (PlatformVersion.isAtLeastQ()) {
                    val sharedPreferences = ProxyNotificationPreferences.getPreference(ctx)
                    // The retention call is made only when no value is stored yet or the stored
                    // value differs from the current one, so an unchanged setting causes no extra
                    // call.
                    if (!sharedPreferences.contains("proxy_retention") || sharedPreferences.getBoolean("proxy_retention", false) != enabled) {
                        val setRetainTask = notificationClient.rpc.setRetainProxiedNotifications(enabled)
                        setRetainTask.addOnSuccessListener(java.util.concurrent.Executor { it.run() }, ProxyRetentionListener(ctx, enabled))
                    }
                }
                
                if (messaging.shouldRetainProxyNotifications()) {
                    val getDataTask = notificationClient.rpc.getProxiedNotificationData()
                    getDataTask.addOnSuccessListener(messaging.fileExecutor, CallbackAdapter(messaging, 29))
                }
            }
            7 -> (e as DeferrableSurface).close()
            8 -> {
                val holder = e as EventHolder
                val handlers = holder.listeners as ArrayList<EventHolder.Listener>
                for (handler in handlers) {
                    // Each registered entry is only checked for null.
                    handler.javaClass
                }
            }
            else -> {
                val lambda = e as Camera2CameraImpl.e_2.a_2
                // getAndSet(true) lets only the first run post the reset, so running this more
                // than once still resets only once.
                if (!lambda.b.getAndSet(true)) {
                    val outerClass = lambda.`this$1`.`this$0`
                    val captureSessionExecutor = outerClass.k
                    val resetRunnable = j_2(lambda)
                    captureSessionExecutor.execute(resetRunnable)
                }
            }
        }
    }
}
