package discovery

import app.dispatch3.q_2
import androidx.compose.animation.core.SettingsFingerprintLambdas
import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Kinds 0, 3 (with the Consumer and future-resolver entry points that only they use) of FunctionAdapter that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from FunctionAdapter; nothing calls them. Out of the build.
 */
object FunctionAdapterUncalledKinds {
    fun kinds(kind: Int, function: Any, p0: Any): Any? = when (kind) {
            0 -> (function as q_2).invoke(p0) as Unit
            3 -> (function as SettingsFingerprintLambdas).invoke(p0) as functional.Either<*, *>
        else -> null
    }


    /**
     * Always treats the function as SettingsFingerprintLambdas, whatever the mode.
     */
    override fun accept(p0: Any?) {
        (function as SettingsFingerprintLambdas).invoke(p0)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val listener = function as y.j_2.a_2
        // The completer is stored before returning. The returned string only labels the request.
        listener.b = completer
        return "RequestCompleteListener[$listener]"
    }
}
