/*
 * Builds the guest wizard screen: it obtains a WizardGuestViewModel backed by the given
 * ModemManager, collects its state and hands each value, together with the click handler, to
 * WizardGuestContent.
 */
package it.ixdevex.centoottantasette.ui.wizard.guest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.wizard.guest.ui.WizardGuestContent

@Composable
fun WizardGuestMain(
    modemManager: ModemManager,
    onItemClick: (Action) -> Unit
) {
    // The factory runs only when the owner holds no such view model yet, so a retained instance
    // keeps its first ModemManager.
    val viewModel: WizardGuestViewModel = viewModel(
        factory = viewModelFactory {
            initializer { WizardGuestViewModel(modemManager) }
        }
    )

    val modemState by viewModel.state.collectAsState()

    WizardGuestContent(
        modemState = modemState,
        onItemClick = onItemClick
    )
}
