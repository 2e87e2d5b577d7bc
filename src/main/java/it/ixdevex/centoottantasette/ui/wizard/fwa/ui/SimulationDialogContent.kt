package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.utils.MoneyConstants
import theme.LocalSpacing

/** The navigation test's dialog body: its status while it runs, its three results, and the button that closes it. */
@Composable
fun SimulationDialogContent(modifier: Modifier = Modifier, actionEvents: WizardFwaViewModel.ActionEvents, onDismiss: () -> Unit) {
    Column(modifier = modifier.background(Color.White).padding(LocalSpacing.current.large)) {
        SimulationStatusLabel(text = "Test navigazione LTE/5G", status = actionEvents.resultStatus, isVisible = !actionEvents.isEnabled())
        // The three results as they come in: download and upload in Mbps, ping in ms (ERROR for a failed test).
        val results = actionEvents.testResults
        listOf("Download" to results?.firstResult, "Upload" to results?.secondResult, "Ping" to results?.thirdResult)
            .forEachIndexed { i, (label, value) ->
                val unit = if (i < 2) " Mbps" else " ms"
                Text(text = "$label ${value?.let { if (it == MoneyConstants.ERROR) it else "$it$unit" } ?: "-"}")
            }
        TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.ok)) }
    }
}
