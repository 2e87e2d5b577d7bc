/*
 * Exposes one UI state whose ticketEnabled flag is true only when the stored user is logged in and
 * the modem line has a user line. The flag is computed once at construction and then pushed into
 * the state flow from a coroutine.
 */
package it.ixdevex.centoottantasette.ui.assistenza.sospc

import androidx.lifecycle.viewModelScope
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dispatch2.ModemStateStore

class AssistenzaSosPcFragmentViewModel : BaseViewModel() {

    data class UiState(
        val ticketEnabled: Boolean = false,
        val cli: String = "")

    private val user: User by lazy { ModemStateStore.userAlias.get() }

    private val modemLine: ModemLine by lazy { ModemStateStore.lineState.get() }

    private val _uiState = MutableStateFlow(UiState())

    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Reads both lazy properties at construction; it must stay above the init block, since
     * initializers and init blocks run in textual order.
     */
    private val ticketEnabled: Boolean = user.isLoggedIn && modemLine.userLine != null

    init {
        observeTicketStatus()
    }

    private fun observeTicketStatus() {
        viewModelScope.launch {
            // Example: a logged-in user whose line has a non-null userLine gives true; otherwise
            // the state keeps false.
            _uiState.update { it.copy(ticketEnabled = ticketEnabled) }
        }
    }

}
