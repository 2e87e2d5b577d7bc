/*
 * Turns the Rx session stream into a Flow that feeds SessionCollector; observe suspends until that
 * stream ends or the calling coroutine is cancelled.
 */
package it.ixdevex.centoottantasette.ui.main

import kotlinx.coroutines.rx2.asFlow
import app.dispatch2.ModemStateStore

/**
 * Collects the session flow from [ModemStateStore.userAlias].
 */
internal class SessionObserver(private val viewModel: MainViewModel) {

    suspend fun observe() {
        ModemStateStore.userAlias.observe().asFlow().collect(SessionCollector(viewModel))
    }
}
