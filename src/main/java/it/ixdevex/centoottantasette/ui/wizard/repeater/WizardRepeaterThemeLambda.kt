package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.compose.runtime.Composable
import it.ixdevex.centoottantasette.compose.ModemTheme

// Wraps the repeater content of the fragment in the app theme.
internal fun wizardRepeaterThemeLambda(fragment: WizardRepeaterFragment): @Composable () -> Unit = {
    ModemTheme {
        // Built inside ModemTheme so the repeater content composes under the app theme.
        val lambda = wizardRepeaterContentLambda(fragment)
        lambda()
    }
}
