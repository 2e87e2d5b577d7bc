package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.compose.runtime.Composable
import it.ixdevex.centoottantasette.compose.TimModemTheme

// Wraps the repeater content of the fragment in the app theme.
internal fun wizardRepeaterThemeLambda(fragment: WizardRepeaterFragment): @Composable () -> Unit = {
    TimModemTheme {
        // Built inside ModemTheme so the repeater content composes under the app theme.
        val lambda = wizardRepeaterContentLambda(fragment)
        lambda()
    }
}
