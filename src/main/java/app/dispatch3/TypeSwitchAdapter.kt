@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.core.CameraX
import androidx.camera.core.impl.h0_2
import androidx.camera.core.impl.i0_2
import androidx.compose.foundation.c1_2
import androidx.compose.material3.o2_2
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera2.CapturePipeline
import capture.CaptureRequestFuture
import security.tls.AbstractByteCodec
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.google.gson.JsonIOException
import core.ShutdownCallback
import os.ProbeEnvelope
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import futures.AsyncTransform
import androidx.camera.core.impl.utils.futures.Futures
import futures.TimeoutResolver
import handlers.ItemHandler
import it.ixdevex.centoottantasette.model.modem.WsDiscoveryEntry
import it.ixdevex.centoottantasette.repeater.task.RepeaterTask
import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareResponse
import it.ixdevex.centoottantasette.ui.more.main.MoreMenuItemsMapper
import java.util.concurrent.TimeUnit
import logging.Logger
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.discovery.StringSupplier
import tasks.SwitchRunnable

/**
 * Adapts one delegate to several callback interfaces; [caseId] selects how [delegate] is used.
 */
class TypeSwitchAdapter(@JvmField val delegate: Any, @JvmField val caseId: Int) : Consumer<Any?>, DoubleFunction,
    CallbackToFutureAdapter.Resolver<Any?>, com.google.gson.internal.ObjectConstructor<Any?>, com.adobe.marketing.mobile.j_2, Function<Any?, Any?>,
    StringSupplier<Any?>, SingleOnSubscribe<Any?>, AsyncTransform {

    /**
     * The delegate must be the ArrayList itself; any other type throws ClassCastException, and the
     * entry is logged before it is added.
     */
    @Suppress("UNCHECKED_CAST")
    fun addEntry(envelope: ProbeEnvelope) {
        val entries = delegate as ArrayList<WsDiscoveryEntry>
        val entry = WsDiscoveryEntry.toWsDiscoveryEntry(envelope)
        Logger.logger.e(entry.toString())
        entries.add(entry)
    }

    /**
     * Any caseId not listed takes the else branch, which casts like case 13, so a delegate of the
     * wrong type fails there with ClassCastException.
     */
    override fun accept(t: Any?) {
        when (caseId) {
            0, 4, 14, 19 ->  { (delegate as LambdaDispatcher).invoke(t) }
            3, 15, 17 ->  { (delegate as androidx.camera.viewfinder.compose.internal.k_2).invoke(t) }
            13 ->  { (delegate as androidx.compose.foundation.text.contextmenu.internal.a_2).invoke(t) }
            else ->  { (delegate as androidx.compose.foundation.text.contextmenu.internal.a_2).invoke(t) }
        }
    }

    /**
     * Every caseId not listed is handled as an ItemHandler.
     */
    override fun apply(p: Any): Any? {  return when (caseId) {
        7, 16, 18 ->  { (delegate as LambdaDispatcher).invoke(p) }
        11 ->  { (delegate as LambdaDispatcher).invoke(p) }
        12 ->  { (delegate as androidx.camera.viewfinder.compose.internal.k_2).invoke(p) }
        20 ->  { (delegate as MoreMenuItemsMapper).invoke(p as it.ixdevex.centoottantasette.model.User) }
        21 ->  { (delegate as LambdaDispatcher).invoke(p) }
        22 ->  { (delegate as o2_2).invoke(p) }
        else ->  { (delegate as ItemHandler).invoke(p) } } }

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        when (caseId) {
            // Any Exception from decode goes to onError, so subscribe itself never throws for this
            // case.
            23 -> try {
                emitter.onSuccess((delegate as AbstractByteCodec).decode())
            } catch (error: Exception) {
                emitter.onError(error)
            }

            else -> {
                val task = delegate as RepeaterTask
                // runCatching also catches Errors, so exactly one of onSuccess or onError is
                // called, never both.
                val result = runCatching { task.execute() }
                if (result.isSuccess) {
                    // The repeater is emitted only after execute has returned normally.
                    emitter.onSuccess(task.repeater)
                }
                result.exceptionOrNull()?.let { emitter.onError(it) }
            }
        }
    }

    /**
     * The returned string is only a label; completion comes later through the completer handed on
     * here.
     */
    override fun attachCompleter(f: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (caseId) {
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
                            pending = CallbackToFutureAdapter.getFuture(h0_2(repository, 0))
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

    override fun invoke(d: Double): Double =
        androidx.compose.ui.graphics.colorspace.g_2.d(delegate as TransferParameters, d)

    override fun construct(): Any? {
        // Never returns: it always throws, with the delegate string as the message.
        throw JsonIOException(delegate as String)  }

    override fun apply(): String {
        return when (caseId) {
            // caseId 9 formats an AG181Response; every other caseId expects an AGHomewareResponse.
            9 -> AG181Response.toLogText(delegate as AG181Response)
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
}
