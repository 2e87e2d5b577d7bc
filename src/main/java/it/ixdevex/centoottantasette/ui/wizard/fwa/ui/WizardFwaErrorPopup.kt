/*
 * Maps a wizard error state to one of two popup forms. Modem discovery and not-logged errors get a
 * two-button confirm popup, and every other state gets a single-button popup with the error icon.
 * In both cases the message comes from the state's own string resource.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.PopupDialogs.showConfirmPopup
import it.ixdevex.centoottantasette.compose.ui.PopupDialogs.showPopup
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import app.ui.components.TextProvider

@Composable
fun ErrorPopup(
    modifier: Modifier = Modifier,
    errorState: WizardFwaViewModel.ErrorState,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit
) {
    val isModemDiscovery = errorState == WizardFwaViewModel.ErrorState.MODEM_DISCOVERY
    val isNotLogged = errorState == WizardFwaViewModel.ErrorState.NOT_LOGGED

    when {
        isModemDiscovery || isNotLogged -> {
            // The primary label follows the case: modem discovery offers to go to the modem, and
            // not-logged offers to sign in. The cancel button calls onSecondary.
            showConfirmPopup(
                modifier = modifier,
                title = null,
                text = TextProvider(errorState.stringResId),
                icon = null,
                primaryText = TextProvider(
                    if (isModemDiscovery) R.string.go_to_modem
                    else R.string.accedi
                ),
                secondaryText = TextProvider(R.string.annulla),
                onPrimary = onPrimary,
                onSecondary = onSecondary
            )
        }
        else -> {
            // onSecondary is not used in this branch, so the close button reports through
            // onPrimary.
            showPopup(
                modifier = modifier,
                title = null,
                text = TextProvider(errorState.stringResId),
                icon = Popup.Result.ERROR,
                primaryText = TextProvider(R.string.close),
                onPrimary = onPrimary
            )
        }
    }
}
