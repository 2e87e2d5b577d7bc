package app.data.sqlite

import app.dispatch2.CallbackDispatcher
import androidx.compose.foundation.text.DeviceStatusRequest
import io.reactivex.functions.Function

/**
 * One adapter for several callback interfaces. Each entry point casts target to the type it
 * expects, so a mismatched target throws ClassCastException; type is read only by apply.
 */
class WrappedCallback(
    private val target: Any,
    private val type: Int
) : Function<Any, Any?> {

    // region Function
    override fun apply(p0: Any): Any? =
        when (type) {
            // Codes 4 to 7 pick the target type; any other value treats the target as DeviceStatusRequest.
            5 -> (target as CallbackDispatcher).invoke(p0)
            else -> (target as DeviceStatusRequest).invoke(p0)
        }
    // endregion
}
