package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlertComposableTest {
    @get:Rule(order = 0)
    val host = ComposeHost()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun defaultTitleIsThePinnedWarningStringAndConfirmCallsOnlyConfirmation() {
        var confirmed = 0
        var dismissed = 0
        compose.setContent {
            TimFullAlertDialog(
                onDismissRequest = { dismissed++ },
                onConfirmationRequest = { confirmed++ },
                dialogText = "Il modem non risponde"
            )
        }
        compose.onNodeWithText("Attenzione").assertIsDisplayed()
        compose.onNodeWithText("Il modem non risponde").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        assertEquals(1, confirmed)
        assertEquals(0, dismissed)
    }
}
