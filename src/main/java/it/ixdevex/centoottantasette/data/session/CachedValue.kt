/*
 * Wraps one fixed value as a function that returns it on every call.
 */
package it.ixdevex.centoottantasette.data.session

private class CachedValue<out T>(private val value: T) : () -> T {
    override operator fun invoke(): T {
        return value
    }
}
