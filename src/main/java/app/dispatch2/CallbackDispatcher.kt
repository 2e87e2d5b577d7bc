package app.dispatch2

import functional.Either
import app.session.SessionManager

/**
 * Single function object serving several callbacks; [kind] selects the callback and
 * [target] is the object it captured.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * The kind number picks the branch, so every producer of a dispatcher must pair each kind with
     * the matching target type. A mismatch fails with a ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            19 -> {
                val r = p1 as Either<*, *>
                val vm = target as SessionManager
                // Only a Success clears both registration flags. A Failure leaves them unchanged.
                if (r is Either.Success) {
                    vm.prefs.ruRegistrationDone = false
                    vm.prefs.ruLoginDone = false
                }
                Unit
            }
            else -> {
                // Any unknown kind returns the target itself, which must be a String or null.
                target as String?
            }
        }
    }
}
