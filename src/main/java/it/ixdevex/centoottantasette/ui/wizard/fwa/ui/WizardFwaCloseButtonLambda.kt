package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import designsystem.LocalAppTypography
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import java.util.Locale

/**
 * Testo del pulsante che chiude o interrompe il test.
 */
fun closeButtonLabel(
    state: WizardFwaViewModel.ActionEvents,
): @Composable RowScope.() -> Unit = {
    val ctaText = if (state.isCompleted) {
        "Chiudi".uppercase(Locale.ROOT)
    } else {
        "Interrompi".uppercase(Locale.ROOT)
    }

    Text(
        text = ctaText,
        style = LocalAppTypography.current.buttons.large,
    )
}
