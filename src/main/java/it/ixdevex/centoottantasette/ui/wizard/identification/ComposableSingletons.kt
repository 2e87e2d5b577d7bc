/*
 * Holds two shared composable lambdas for the identification screen: content draws the bare
 * screen, and themedContent wraps that same content in TimModemTheme.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification

import androidx.compose.runtime.Composable
import it.ixdevex.centoottantasette.compose.TimModemTheme
import it.ixdevex.centoottantasette.ui.wizard.identification.ui.WizardIdentificationComposable
import it.ixdevex.centoottantasette.ui.wizard.identification.ui.WizardIdentificationComposable as WizardIdentificationContent

/**
 * Singleton composable lambdas of the wizard identification screen.
 */
object ComposableSingletons {
    val content: @Composable () -> Unit = {
        WizardIdentificationContent()
    }

    /**
     * Passes the content property itself, so both lambdas render one screen.
     */
    val themedContent: @Composable () -> Unit = {
        TimModemTheme(content = content)
    }
}
