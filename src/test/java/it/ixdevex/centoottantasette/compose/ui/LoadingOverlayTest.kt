package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingOverlayTest {
    @get:Rule(order = 0)
    val host = ComposeHost()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun visibleFlagHidesOnlyTheSpinnerAndMessage() {
        var visible by mutableStateOf(true)
        compose.setContent { LoadingOverlay(visible = visible, message = "Attendi") }
        compose.onNodeWithText("Attendi").assertIsDisplayed()
        visible = false
        compose.waitForIdle()
        compose.onNodeWithText("Attendi").assertDoesNotExist()
    }
}
