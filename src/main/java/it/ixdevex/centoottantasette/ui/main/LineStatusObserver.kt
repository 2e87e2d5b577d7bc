/*
 * Turns the Rx line-state stream into a Flow and hands each line to LineStatusCollector; observe
 * suspends until that stream ends or the calling coroutine is cancelled.
 */
package it.ixdevex.centoottantasette.ui.main

import kotlinx.coroutines.rx2.asFlow
import app.dispatch2.ModemStateStore

/**
 * Collects line status updates from [ModemStateStore.lineState].
 */
internal class LineStatusObserver(private val viewModel: MainViewModel) {

    suspend fun observe() {
        ModemStateStore.lineState.observe().asFlow().collect(LineStatusCollector(viewModel))
    }
}
