/*
 * Exposes the modem's latest ModemState as a read-only StateFlow. On construction it starts the
 * modem manager if needed and subscribes, copying each emitted state into the flow.
 */
package it.ixdevex.centoottantasette.ui.wizard.guest

import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WizardGuestViewModel(
    modemManager: ModemManager,
) : BaseViewModel() {
    /**
     * The value is null until the first modem state arrives.
     */
    private val _state = MutableStateFlow<ModemState?>(null)
    val state = _state.asStateFlow()

    init {
        val modemStateObservable = modemManager.startIfNeeded()
        addDisposable(modemStateObservable
            .subscribe(::refreshData))
    }

    private fun refreshData(modemState: ModemState) {
        _state.value = modemState
    }
}
