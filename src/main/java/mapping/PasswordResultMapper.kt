package mapping

import app.tracking.ModemInfoTracking.ModemResetPasswordTracking
import app.util.ComponentFactory
import functional.Either

/** Kind 2: tracks how the reset of the modem password ended (OK on a Success, KO otherwise). */
class PasswordResultMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        2 -> ComponentFactory.track(
            if (value is Either.Success<*>) ModemResetPasswordTracking.resetPasswordOk
            else ModemResetPasswordTracking.resetPasswordKo
        )
        else -> throw IllegalArgumentException("PasswordResultMapper kind $kind")
    }
}
