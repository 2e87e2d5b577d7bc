package app.dispatch3

import android.util.Log
import androidx.compose.animation.core.i2_2
import androidx.compose.animation.core.j2_2
import androidx.compose.foundation.gestures.s0_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.dispatch4.u0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import it.ixdevex.centoottantasette.server.zte.ZteResponse
import v.u_2

/**
 * One adapter for several listener interfaces; [caseId] selects how the wrapped [target] handles a call.
 */
@Suppress("UNCHECKED_CAST")
class ListenerAdapter(val target: Any?, val caseId: Int) :
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Predicate<Any?>,
    io.reactivex.functions.Function<Any?, Any?>,
    com.google.firebase.inject.Deferred.DeferredHandler<Any?>,
    app.discovery.StringSupplier<Any?>,
    OnSuccessListener<Any?>,
    com.google.firebase.components.ComponentFactory<Any?>,
    OnCompleteListener<Any?>,
    CallbackToFutureAdapter.Resolver<Any?> {

    override fun accept(o: Any?) {
        // caseId values not listed here fall to the else branch, which assumes a function target.
        when (caseId) {
            25 -> {
                (target as j2_2).invoke(o)
            }
            else -> {
                (target as (Any?) -> Any?).invoke(o)
            }
        }
    }

    override fun apply(o: Any): Any? {
        // Every caseId not listed, including unknown ones, is treated as an s0_2 target.
        return when (caseId) {
            24 -> (target as (Any?) -> Any?).invoke(o)
            else -> (target as s0_2).invoke(o)
        }
    }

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

    override fun onSuccess(o: Any?) {
        when (caseId) {
            else -> {
                (target as (Any?) -> Any?).invoke(o)
            }
        }
    }

    override fun test(o: Any): Boolean {
        // Whatever the target returns must be a Boolean, or the cast throws; unlisted caseId
        // values use the i2_2 target.
        return when (caseId) {
            1 -> (target as j2_2).invoke(o) as Boolean
            else -> (target as i2_2).invoke(o) as Boolean
        }
    }

    override fun apply(): String {
        return ZteResponse.readDownstreamAttenuation(target as ZteResponse)
    }
}
