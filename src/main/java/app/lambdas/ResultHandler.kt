package app.lambdas

import it.ixdevex.centoottantasette.server.response.modem.model.AGStandardInfo

/**
 * The value a failed step gives instead of its error. Kind 12 (the phone's Wi-Fi standard, see
 * ContextTask kind 25): no standard known.
 */
class ResultHandler(@JvmField val kind: Int) : io.reactivex.functions.Function<Throwable, Any> {
    override fun apply(error: Throwable): Any = when (kind) {
        else -> AGStandardInfo()
    }
}
