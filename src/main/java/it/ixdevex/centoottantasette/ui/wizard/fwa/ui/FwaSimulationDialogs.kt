/*
 * Provides the simulation dialog and a status row for the FWA wizard. FwaSimulationDialog wraps
 * SimulationDialogContent in a Dialog with default properties. The same onDismiss handles the
 * dialog's dismiss request and is also passed to the content. SimulationStatusLabel puts a label
 * next to a small spinner whose two colors animate separately. The stroke fades between the
 * primary color and transparent as visibility changes. The circular background follows the result
 * status color and falls back to the theme default when there is no status.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.LocalDimensions

@Composable
fun FwaSimulationDialog(
    modifier: Modifier = Modifier,
    actionEvents: WizardFwaViewModel.ActionEvents,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(),
        content = {
            SimulationDialogContent(
                modifier = modifier,
                actionEvents = actionEvents,
                onDismiss = onDismiss,
            )
        }
    )
}

@Composable
fun SimulationStatusLabel(
    modifier: Modifier = Modifier,
    text: String,
    status: WizardFwaViewModel.SimulationResultStatus?,
    isVisible: Boolean
) {
    // Spinner color: primary while visible, transparent otherwise
    val indicatorColor by animateColorAsState(
        targetValue = if (isVisible) MaterialTheme.colorScheme.primary else Color.Transparent
    )

    // Background color of the indicator, taken from the result status
    val lineColor by animateColorAsState(
        targetValue = status?.color
            ?: LocalAppColors.current.sectionsColors.wizardFwaColors.indoorSetupColors.statusDefault
    )

    // SpaceEvenly spreads the label and the spinner across the full width with equal gaps around
    // them.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        Text(
            text = text,
            style = LocalAppTypography.current.medium.labelStyle()
        )

        // When the label is not visible, the spinner is only made transparent and never removed,
        // so it keeps its space and the row does not shift.
        CircularProgressIndicator(
            modifier = Modifier
                .size(LocalDimensions.current.indicatorSize)
                .background(lineColor, CircleShape),
            color = indicatorColor,
            strokeWidth = LocalDimensions.current.xs
        )
    }
}
