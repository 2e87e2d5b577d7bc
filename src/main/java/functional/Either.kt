package functional

/**
 * The result of a call: Failure holds what went wrong (a Throwable, mostly), Success the value.
 * The responses' toEither() and the repositories hand it on.
 */
sealed class Either<out L, out R> {
    data class Failure<out L>(val value: L) : Either<L, Nothing>() {
        /** What went wrong, as the callers read it. */
        val error: L get() = value

        /** What went wrong, under the name the Wi-Fi improve screens read. */
        val eitherError: L = value
    }
    data class Success<out R>(val value: R) : Either<Nothing, R>()

    /** The failure's value through [onFailure], or the success's through [onSuccess]. */
    fun <T> fold(onFailure: (L) -> T, onSuccess: (R) -> T): T = when (this) {
        is Failure -> onFailure(value)
        is Success -> onSuccess(value)
    }
}
