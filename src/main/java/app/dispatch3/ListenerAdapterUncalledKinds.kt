package app.dispatch3

import androidx.compose.animation.core.LineInfoErrorLambdas
import androidx.compose.material3.g2_2
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.dispatch4.u0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import it.ixdevex.centoottantasette.server.zte.ZteResponse
import v.u_2

/** Kinds of ListenerAdapter that nothing in the tree constructs, moved out of the class unchanged. */
object ListenerAdapterUncalledKinds {
    fun acceptKinds(caseId: Int, target: Any?, o: Any?): Any? = when (caseId) {
            0 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            5 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            9 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            13 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            15 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            19 -> {
                (target as LineInfoErrorLambdas).invoke(o)
            }
        else -> null
    }
    fun applyKinds(caseId: Int, target: Any?, o: Any): Any? = when (caseId) {
            2 -> (target as (Any?) -> Any?).invoke(o)
            7 -> (target as (Any?) -> Any?).invoke(o)
            8 -> (target as (Any?) -> Any?).invoke(o)
            10 -> (target as (Any?) -> Any?).invoke(o)
            11 -> (target as (Any?) -> Any?).invoke(o)
            12 -> (target as LineInfoErrorLambdas).invoke(o)
            14 -> (target as androidx.camera.viewfinder.compose.internal.ModemResponseAndSyncLambdas).invoke(o)
            16 -> (target as (Any?) -> Any?).invoke(o)
            17 -> (target as androidx.camera.compose.a_2).invoke(o)
            26 -> (target as g2_2).invoke(o)
            28 -> (target as LineInfoErrorLambdas).invoke(o)
        else -> null
    }
    fun onSuccessKinds(caseId: Int, target: Any?, o: Any?): Any? = when (caseId) {
            6 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
        else -> null
    }
}


/** Interface methods of ListenerAdapter that only kinds nothing in the tree constructs use, moved out of the class unchanged. */
abstract class ListenerAdapterUncalledMethods(val target: Any?, val caseId: Int) : com.google.firebase.inject.Deferred.DeferredHandler<Any?>, CallbackToFutureAdapter.Resolver<Any?>, com.google.firebase.components.ComponentFactory<Any?>, OnCompleteListener<Any?>, app.discovery.StringSupplier<Any?> {
    override fun handle(provider: com.google.firebase.inject.Provider<Any?>) {
        val proxy = target as hc.c_2
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // The provided value must be an hc.a_2, or the cast throws.
        proxy.b.set(provider.get() as hc.a_2)
    }
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val state = target as u_2.a_2
        state.a.h.c(completer)
        state.b.b = true
        // The returned string only labels the future for debugging.
        return "AePreCapture"
    }
    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        return FirebaseMessagingRegistrar.a(target as com.google.firebase.components.Qualified<*>, container)
    }
    /**
     * OnCompleteListener runs on success and on failure alike, so the target is closed either way.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as u0_2).close()
    }
    override fun apply(): String {
        return ZteResponse.readDownstreamAttenuation(target as ZteResponse)
    }
}
