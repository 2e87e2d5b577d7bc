/*
 * Builds composable content showing WizardRepeaterContent; the fragment's onItemClick is read each
 * time it composes.
 */
package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.compose.runtime.Composable

internal fun wizardRepeaterContentLambda(fragment: WizardRepeaterFragment): @Composable () -> Unit = {
    WizardRepeaterContent(
        onItemClick = fragment.onItemClick
    )
}
