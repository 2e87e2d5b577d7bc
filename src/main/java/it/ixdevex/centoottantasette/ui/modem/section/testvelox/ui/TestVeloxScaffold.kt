/*
 * Builds the top-level speed-test screen from a TestVeloxUiState. It produces a background column
 * with a header and centred content, keeps the screen awake while a test runs, and sends system
 * back presses to the state's onBack. The Context read from LocalContext is passed to the back
 * handler, the header and the content alike.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import it.ixdevex.centoottantasette.compose.ui.KeepScreenOn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import it.ixdevex.centoottantasette.compose.ui.BackgroundColumn
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.RequestState.Loading
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestVeloxStatus
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestVeloxUiState

@Composable
internal fun TestVeloxScaffold(
    modifier: Modifier = Modifier,
    state: TestVeloxUiState,
) {
    val appContext = LocalContext.current

    // KeepScreenOn is composed only while status is RUNNING, so leaving that status removes it
    // from composition.
    if (state.status == TestVeloxStatus.RUNNING) {
        KeepScreenOn()
    }

    // Enabled by default, so while this screen is composed every back press goes to state.onBack
    // instead of the default back behaviour.
    BackHandler {
        state.onBack(appContext)
    }

    BackgroundColumn(
        modifier = modifier.background(MaterialTheme.colorScheme.background),
        enabled = state.requestState !is Loading,
        header = {
            TestVeloxHeader(
                state = state,
                context = appContext,
            )
        },
        contentAlignment = Alignment.Center,
    ) {
        TestVeloxContent(
            state = state,
            context = appContext,
        )
    }
}
