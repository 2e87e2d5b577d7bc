package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import android.content.Context
import androidx.compose.runtime.Composable
import it.ixdevex.centoottantasette.compose.ui.Header
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestVeloxUiState

/** The test velox screen's header: its title, and a back arrow that goes to the state's onBack. */
@Composable
internal fun TestVeloxHeader(state: TestVeloxUiState, context: Context) {
    Header(
        title = "Test velocità linea",
        hasArrowBack = true,
        hasClose = false,
        onBack = { state.onBack(context) }
    )
}
