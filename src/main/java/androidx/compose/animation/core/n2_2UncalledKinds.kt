@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core
import callbacks.CaseCallback
import app.dispatch.TaskRunner
import format.ModemFormats
import format.TextFormats
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.SingleObserver
import state.ModemScanData
import tasks.CaseRunnable

/** Interface methods of n2_2 that only instances nothing in the tree constructs use (the one-argument constructor is called only by app/dispatch3/DispatchFunction.kt, which nothing calls), moved out of the class unchanged. */
abstract class n2_2UncalledMethods(val c: Any?) : BiFunction<Any, Any, Any>, SingleObserver<Any>, TaskRunner {
    override
    fun stop() = (c as TaskRunner).stop()

    override
    fun apply(t1 : Any, t2 : Any) : Any {
        val line = t2 as ModemLine
        val devices = t1 as List<*>
        val modem = c as AGSaveResponse
        val info = ModemFormats.currentHost(modem)
        val model = Modem.typeFromInfo(modem)
        val type = Modem.Type.radioTechnologySupported(model)
        // let runs even when info is null, so formatLocation can receive null.
        val location = info?.ubicazione.let {
            TextFormats.formatLocation(it)
        }

        return ModemScanData(
            line.cli,
            devices,
            type,
            location
        )
    }


    fun c(task: () -> Any?) : Boolean = (this.c as TaskRunner).execute(CaseRunnable(task, 6))

    override
    fun execute(runnable: Runnable) : Boolean = (c as TaskRunner).execute(runnable)


    override
    fun onError(e : Throwable) {
        (c as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(Result.failure(e))
    }

    override
    fun onSubscribe(subscription : Disposable) {
        (c as kotlinx.coroutines.CancellableContinuation<Any?>).invokeOnCancellation(CaseCallback(subscription, 22))
    }

    override
    fun onSuccess(o : Any) {
        (c as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(Result.success(o))
    }
}
