/*
 * Copies the name, login flag and business flag of each emitted User into the main UI state and
 * leaves every other field as it was; update reruns the copy if the state changed concurrently.
 */
package it.ixdevex.centoottantasette.ui.main

import it.ixdevex.centoottantasette.model.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Updates the session-derived fields exposed by [MainViewModel].
 */
internal class SessionCollector(private val viewModel: MainViewModel) :
    FlowCollector<User> {

    override suspend fun emit(value: User) {
        viewModel.mutableState.update {
            it.copy(
                userName = value.name,
                isLoggedIn = value.isLoggedIn,
                isBusiness = value.isBusiness
            )
        }
    }
}
