package discovery

import app.dispatch3.q_2

import androidx.compose.animation.core.c2_2
import androidx.compose.foundation.text.e0_2
import androidx.concurrent.futures.CallbackToFutureAdapter

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * The mode picks the cast for apply_2. A function of another type fails with ClassCastException.
 */
class FunctionAdapter(val function: Any, val mode: Int) :
    io.reactivex.functions.Function<Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?>, io.reactivex.functions.Consumer<Any?> {
    override fun apply(p0: Any): Any? {
        return when (mode) {
            0 -> (function as q_2).invoke(p0) as Unit
            2 -> (function as aj.c_2).invoke(p0) as AGSaveResponse
            3 -> (function as c2_2).invoke(p0) as functional.Either<*, *>
            else -> (function as e0_2).invoke(p0) as af.q_2
        }
    }

    /**
     * Always treats the function as c2_2, whatever the mode.
     */
    override fun accept(p0: Any?) {
        (function as c2_2).invoke(p0)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val listener = function as y.j_2.a_2
        // The completer is stored before returning. The returned string only labels the request.
        listener.b = completer
        return "RequestCompleteListener[$listener]"
    }
}
