package asyncstate

/**
 * A value that may not be there yet: [Empty] until it is loaded, then [LoadedValue]. The Wi-Fi
 * coverage screen's room subject and the coverage measure caches hand it on.
 */
sealed class AsyncState<out T>

object Empty : AsyncState<Nothing>()

data class LoadedValue<out T>(val value: T) : AsyncState<T>()
