/*
 * Holds either a value or an exception. fold, getOrDefault and getOrNull read both cases in one
 * way, and map transforms only a success.
 */
package it.ixdevex.centoottantasette.utils

sealed class Result2<out T> {
    data class Success<out T>(val value: T) : Result2<T>() {
        override fun <U> fold(
            onFailure: (Throwable) -> U,
            onSuccess: (T) -> U,
        ): U = try {
            // An Exception thrown by onSuccess is caught and passed to onFailure, so a Success can
            // still end in onFailure.
            onSuccess(value)
        } catch (e: Exception) {
            onFailure(e)
        }

        override fun getOrDefault(default: @UnsafeVariance T): T = value

        override fun getOrNull(): T? = value
    }

    /**
     * Only an Exception can be stored here, although fold passes it on typed as a Throwable.
     */
    data class Failure<out T>(val e: Exception) : Result2<T>() {
        override fun <U> fold(
            onFailure: (Throwable) -> U,
            onSuccess: (T) -> U,
        ): U = onFailure(e)

        override fun getOrDefault(default: @UnsafeVariance T): T = default

        override fun getOrNull(): T? = null
    }

    abstract fun <U> fold(
        onFailure: (Throwable) -> U,
        onSuccess: (T) -> U,
    ): U

    abstract fun getOrDefault(default: @UnsafeVariance T): T

    abstract fun getOrNull(): T?

    fun map(f: (T) -> @UnsafeVariance T): Result2<T> = when (this) {
        is Success -> try {
            // map keeps the same type T. An Exception thrown by f turns the Success into a
            // Failure, and a Failure is returned unchanged.
            Success(f(value))
        } catch (e: Exception) {
            Failure(e)
        }
        is Failure -> this
    }
}
