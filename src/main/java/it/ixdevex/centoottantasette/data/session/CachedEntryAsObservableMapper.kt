/*
 * Turns a cache state into a value: a hit yields its stored value, while a miss calls the owning
 * entry's loader.
 */
package it.ixdevex.centoottantasette.data.session

import functional.CacheState
import functional.Hit
import functional.Miss

internal class CachedEntryAsObservableMapper<T>(private val owner: CachedEntry<T>) : (CacheState<T>) -> T {
    override fun invoke(state: CacheState<T>): T =
        when (state) {
            is Miss -> owner.loader.invoke()
            is Hit -> state.value
        }
}
