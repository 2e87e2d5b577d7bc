@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.compose.foundation.c1_2
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera2.CapturePipeline
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.google.gson.JsonIOException
import os.ProbeEnvelope
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import futures.AsyncTransform
import futures.TimeoutResolver
import handlers.ItemHandler
import it.ixdevex.centoottantasette.model.modem.WsDiscoveryEntry
import it.ixdevex.centoottantasette.repeater.task.RepeaterTask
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
            else ->  { (delegate as androidx.compose.foundation.text.contextmenu.internal.a_2).invoke(t) }
        }
    }

    /**
     * Every caseId not listed is handled as an ItemHandler.
     */
    override fun apply(p: Any): Any? {  return when (caseId) {
        7, 16, 18 ->  { (delegate as LambdaDispatcher).invoke(p) }
        20 ->  { (delegate as MoreMenuItemsMapper).invoke(p as it.ixdevex.centoottantasette.model.User) }
        else ->  { (delegate as ItemHandler).invoke(p) } } }

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        when (caseId) {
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
