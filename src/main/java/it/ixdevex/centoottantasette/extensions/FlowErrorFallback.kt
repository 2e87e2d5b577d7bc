/*
 * Supplies the flow's current value as the result for any error.
 */
package it.ixdevex.centoottantasette.extensions

import kotlinx.coroutines.flow.StateFlow

internal class FlowErrorFallback<T>(private val flow: StateFlow<T>) : (Throwable) -> T {
    override fun invoke(it: Throwable): T = flow.value
}
