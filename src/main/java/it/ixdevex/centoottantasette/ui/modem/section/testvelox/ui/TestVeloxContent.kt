package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.AppButton
import it.ixdevex.centoottantasette.compose.ui.TimLoader
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.RequestState
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestItem
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestVeloxStatus
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestVeloxUiState

/**
 * The test velox screen's body: the loader while the results load, then the start of a test and
 * the results (date, download, upload; newest first), with the state's alert over them.
 */
@Composable
internal fun TestVeloxContent(state: TestVeloxUiState, context: Context) {
    if (state.requestState is RequestState.Loading) {
        TimLoader(stringResource(R.string.loading_generic))
    } else Column(Modifier.fillMaxSize()) {
        // The start of a new test (download, then upload); while one runs, its progress instead.
        if (state.status == TestVeloxStatus.RUNNING) {
            TimLoader("Test in corso...")
        } else {
            AppButton(Modifier.fillMaxWidth().padding(16.dp), label = "AVVIA TEST", onClick = { state.startTest(context) })
        }
        if (state.results.isEmpty()) {
            Text(stringResource(R.string.modem_test_velox_no_test), Modifier.padding(16.dp))
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                items(state.results) { TestVeloxItemRow(it) }
            }
        }
    }
    state.alertStatus?.let { AlertContent(context = context, alertStatus = it) }
}

/** One result: its date, then the download and upload measures (empty when not measured). */
@Composable
private fun TestVeloxItemRow(item: TestItem) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(item.data, Modifier.weight(1f))
        Text(item.down?.let { "%.2f".format(it) }.orEmpty(), Modifier.width(72.dp), textAlign = TextAlign.End)
        Text(item.up?.let { "%.2f".format(it) }.orEmpty(), Modifier.width(72.dp), textAlign = TextAlign.End)
    }
}
