@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.camera.core.CameraX
import androidx.camera.core.impl.FunctionInterfaceAdapter
import androidx.camera.core.impl.i0_2
import androidx.compose.material3.o2_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import capture.CaptureRequestFuture
import security.tls.AbstractByteCodec
import core.ShutdownCallback
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.Futures
import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareResponse
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.compose.foundation.c1_2
import camera2.CapturePipeline
import com.adobe.marketing.mobile.identity.IdentityExtension
import futures.AsyncTransform
import futures.TimeoutResolver
import java.util.concurrent.TimeUnit
import app.discovery.StringSupplier
import tasks.SwitchRunnable
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters

/** Kinds of TypeSwitchAdapter that nothing in the tree constructs, moved out of the class unchanged. */
object TypeSwitchAdapterUncalledKinds {
    fun acceptKinds(caseId: Int, delegate: Any, t: Any?): Any? = when (caseId) {
            0, 4, 14, 19 ->  { (delegate as LambdaDispatcher).invoke(t) }
            3, 15, 17 ->  { (delegate as androidx.camera.viewfinder.compose.internal.ModemResponseAndSyncLambdas).invoke(t) }
            13 ->  { (delegate as androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas).invoke(t) }
        else -> null
    }
    fun applyKinds(caseId: Int, delegate: Any, p: Any): Any? = when (caseId) {
        11 ->  { (delegate as LambdaDispatcher).invoke(p) }
        12 ->  { (delegate as androidx.camera.viewfinder.compose.internal.ModemResponseAndSyncLambdas).invoke(p) }
        21 ->  { (delegate as LambdaDispatcher).invoke(p) }
        22 ->  { (delegate as o2_2).invoke(p) }
        else -> null
    }
    fun subscribeKinds(caseId: Int, delegate: Any, emitter: SingleEmitter<Any?>): Any? = when (caseId) {
            // Any Exception from decode goes to onError, so subscribe itself never throws for this
            // case.
            23 -> try {
                emitter.onSuccess((delegate as AbstractByteCodec).decode())
            } catch (error: Exception) {
                emitter.onError(error)
            }

        else -> null
    }
    fun attachCompleterKinds(caseId: Int, delegate: Any, f: CallbackToFutureAdapter.Completer<Any?>): Any? = when (caseId) {
            8 -> {
                (delegate as CaptureRequestFuture).completer = f
                "RequestCompleteFuture"

            }
            2 -> {
                val cameraX = delegate as CameraX
                cameraX.n.e()
                val repository = cameraX.a
                // Releases every known camera once and hands back the future of the whole shutdown.
                val deinitFuture: com.google.common.util.concurrent.ListenableFuture<*> = synchronized(repository.a) {
                    // When b is empty, a repeated call gets the same pending d future, or an
                    // already-succeeded null result if there never was one.
                    if (repository.b.isEmpty()) {
                        repository.d ?: Futures.immediateFuture(null)
                    } else {
                        var pending = repository.d
                        // d is created at most once and reused, so repeated shutdowns share one
                        // future.
                        if (pending == null) {
                            pending = CallbackToFutureAdapter.getFuture(FunctionInterfaceAdapter(repository, 0))
                            repository.d = pending
                        }
                        // Each camera is copied into c before its release starts, and b is cleared
                        // afterwards, so a later call takes the empty branch and releases nothing
                        // twice.
                        repository.c.addAll(repository.b.values)
                        for (internal in repository.b.values) {
                            internal.release().a(i0_2(0, repository, internal), CameraXExecutors.directExecutor())
                        }
                        repository.b.clear()
                        pending
                    }
                }
                // The completer f is passed to ShutdownCallback, which runs on cameraX.d once the
                // whole release future finishes.
                deinitFuture.addListener(ShutdownCallback(0, cameraX, f), cameraX.d)
                "CameraX shutdownInternal"
            }

        else -> null
    }
    fun applyKinds(caseId: Int, delegate: Any): Any? = when (caseId) {
            // caseId 9 formats an AG181Response; every other caseId expects an AGHomewareResponse.
            9 -> AG181Response.toLogText(delegate as AG181Response)
        else -> null
    }
}


/** Interface methods of TypeSwitchAdapter that only kinds nothing in the tree constructs use, moved out of the class unchanged. */
abstract class TypeSwitchAdapterUncalledMethods(@JvmField val delegate: Any, @JvmField val caseId: Int) : CallbackToFutureAdapter.Resolver<Any?>, com.adobe.marketing.mobile.j_2, StringSupplier<Any?>, AsyncTransform, DoubleFunction {
    /**
     * The returned string is only a label; completion comes later through the completer handed on
     * here.
     */
    override fun attachCompleter(f: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (caseId) {
            else -> {
                // Release is posted to camera.k rather than run inline; the counter is raised on
                // every call, so each label is distinct.
                val camera = delegate as Camera2CameraImpl
                camera.k.execute(
                androidx.camera.camera2.internal.f_2(camera, f))
                "Release[request=" + camera.z0.getAndIncrement() + "]"
            }
        }
    }
    override fun g(event: com.adobe.marketing.mobile.c_2) {
        val identity = delegate as IdentityExtension
        val eventData = event.e
        // Event data that is null, or whose "updatesharedstate" flag is not set, does nothing.
        if (eventData != null && com.adobe.marketing.mobile.util.a_2.g("updatesharedstate", eventData)) {
            identity.a.b(event, identity.q())
        }
    }
    override fun apply(): String {
        return when (caseId) {
            else -> AGHomewareResponse.toLogText(delegate as AGHomewareResponse)
        }
    }
    /**
     * input is ignored; only the delegate task is used.
     */
    override fun apply(input: Any?): com.google.common.util.concurrent.ListenableFuture<Any?> {
        val task = delegate as CapturePipeline.WaitTask
        val timeoutNanos = CapturePipeline.WaitTask.TIMEOUT_NANOS
        val scheduler = task.scheduler
        val control = task.control
        val checker = c1_2()
        // toMillis truncates, so 1_500_000 ns becomes 1 ms.
        val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
        val listener = CapturePipeline.ResultListener(checker)
        control.addCaptureResultListener(listener)
        val removeListener = SwitchRunnable(6, control, listener)
        val executor = control.executor
        val future = listener.future
        // The listener removes itself when its future completes, on the control's executor, so it
        // is not left registered after a result.
        future.e.a(removeListener, executor)
        // Completes with the listener's result, or gives up after the timeout.
        return CallbackToFutureAdapter.getFuture(TimeoutResolver(future, scheduler, timeoutMillis))
    }
    override fun invoke(d: Double): Double =
        androidx.compose.ui.graphics.colorspace.g_2.d(delegate as TransferParameters, d)
}
