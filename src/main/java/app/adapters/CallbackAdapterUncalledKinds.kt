package app.adapters

import af.n_2
import af.p_2
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.SavedResponseAndMenuLambdas
import androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas
import androidx.compose.foundation.text.u0_2
import androidx.compose.foundation.ScreenEventCallbacks
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.handlers.ResultHandler
import app.lambdas.ListMapper
import app.repeater.Repeater
import app.utils.Extensions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import it.ixdevex.centoottantasette.server.zte.ZteResponse
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailAction
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.FwaWizardFragment
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import vl.s_2
import vl.t_2

/** Kinds of CallbackAdapter that nothing in the tree constructs, moved out of the class unchanged. */
object CallbackAdapterUncalledKinds {
    fun applyKinds(kind: Int, target: Any, p0: Any): Any? = when (kind) {
            1 -> (target as ScreenEventCallbacks).invoke(p0) as af.j_2
            6 -> (target as PhoneModemAndLoginLambdas).invoke(p0) as Int
            8 -> (target as ScreenEventCallbacks).invoke(p0) as Unit
            13 -> (target as PhoneModemAndLoginLambdas).invoke(p0) as Pair<*, *>
            18 -> (target as SavedResponseAndMenuLambdas).invoke(p0) as Repeater.RepeaterResult
            19 -> (target as SavedResponseAndMenuLambdas).invoke(p0) as Unit
            21 -> (target as SavedResponseAndMenuLambdas).invoke(p0) as List<*>
        else -> null
    }
}


/** Interface methods of CallbackAdapter that only kinds nothing in the tree constructs use, moved out of the class unchanged. */
abstract class CallbackAdapterUncalledMethods(val target: Any, val kind: Int) : io.reactivex.functions.Consumer, jc.b_2, sj.a_2, Continuation<Any?, String>, CallbackToFutureAdapter.b_2, p_2 {

    /**
     * The listed kinds expect the target type shown, and every other kind expects a ResultHandler.
     * A mismatched target throws ClassCastException.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as PhoneModemAndLoginLambdas).invoke(value)
            4 -> (target as PhoneModemAndLoginLambdas).invoke(value)
            5 -> (target as DeviceDetailAction).invoke(value)
            7 -> (target as ScreenEventCallbacks).invoke(value)
            10 -> (target as PhoneModemAndLoginLambdas).invoke(value)
            11 -> (target as PhoneModemAndLoginLambdas).invoke(value)
            12 -> (target as androidx.camera.compose.a_2).invoke(value)
            14 -> (target as PhoneModemAndLoginLambdas).invoke(value)
            17 -> (target as PhoneModemAndLoginLambdas).invoke(value)
            23 -> (target as PhoneModemAndLoginLambdas).invoke(value)
            else -> (target as ResultHandler).invoke(value)
        }
    }

    // Emits the reachability result of a quick request to a public host
    override fun b(emitter: n_2) {
        if (sj.g_2.c(target as Context)) {
            emitter.onSuccess(false)
        }
        val clientBuilder = s_2.a_2()
        val timeUnit = TimeUnit.MILLISECONDS
        // Two timeouts are set on the client: 2500 ms and 2000 ms.
        clientBuilder.b(2500L, timeUnit)
        clientBuilder.c(2000L, timeUnit)
        val client = s_2(clientBuilder)
        val requestBuilder = t_2.a_2()
        requestBuilder.e("https://www.google.it")
        client.a(t_2(requestBuilder)).D(u0_2(emitter))
    }

    /**
     * The completer is kept in the reference for later completion. The returned string only labels
     * the future.
     */
    override fun c(completer: CallbackToFutureAdapter.a_2): Any {
        (target as AtomicReference<Any?>).set(v.y_2(completer))
        return "OnScreenFlashUiApplied"
    }

    override fun d(value: jc.a_2) {
        val deferred = target as gc.a_2
        // Under the lock, value is queued in c while b is still a jc.c_2, and it is passed to b in
        // every case.
        synchronized(deferred) {
            if (deferred.b is jc.c_2) {
                deferred.c.add(value)
            }
            deferred.b.d(value)
        }
    }

    /**
     * Keys are checked in order: registration_id, then unregistered, then error. An error of "RST"
     * becomes INSTANCE_ID_RESET and any other error text is thrown as is. A null bundle or one
     * with none of the keys raises SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): String {
        // A task that failed with an IOException rethrows it here unwrapped.
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result == null) throw IOException("SERVICE_NOT_AVAILABLE")
        val string = result.getString("registration_id")
        if (string != null) return string
        val string2 = result.getString("unregistered")
        if (string2 != null) return string2
        val string3 = result.getString("error")
        if ("RST" == string3) {
            throw IOException("INSTANCE_ID_RESET")
        } else if (string3 != null) {
            throw IOException(string3)
        } else {
            Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
    }

    override fun apply(): String {
        return ZteResponse.describe(target as ZteResponse)
    }
}
