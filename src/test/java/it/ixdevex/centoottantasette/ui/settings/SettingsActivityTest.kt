package it.ixdevex.centoottantasette.ui.settings

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import it.ixdevex.centoottantasette.utils.AlertNotificationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SettingsActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backEnd = StandIn.server

    @Before
    fun pointAtTheBackEnd() {
        // Logged out (a user left by another test adds its own menu items above these).
        app.dispatch2.ModemStateStore.userState.release()
        StandIn.pointAppAt(backEnd)
    }

    @Test
    fun menuRoutesOpenTheirScreensAndTheGuide() {
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            compose.onNodeWithText("Informativa Privacy").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Informativa privacy", substring = true).assertExists()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.onNodeWithText("Guida").performClick()
            compose.waitForIdle()
            var guide: android.content.Intent? = null
            scenario.onActivity { guide = shadowOf(it).nextStartedActivity }
            assertEquals(GuideActivity::class.java.name, guide?.component?.className)
            // The guide shows its first page; its end button closes it, back to the settings.
            ActivityScenario.launch<GuideActivity>(guide).use { pages ->
                compose.onNodeWithContentDescription("preview image 0").assertExists()
                compose.onNodeWithText("End").performClick()
                compose.waitForIdle()
                pages.onActivity { assertTrue(it.isFinishing) }
            }
        }
    }

    @Test
    fun notificationsListTheWifiMemoThatTheNetworkDetailScheduled() {
        // As the network detail does when the user switches a network on with a memo of 3 hours.
        AlertNotificationUtils.scheduleWifiTurnOffAlarm(ApplicationProvider.getApplicationContext(), "Casa-WiFi", "3 ore", "0612345678")
        ActivityScenario.launch(SettingsActivity::class.java).use {
            compose.onNodeWithText("Notifiche").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Casa-WiFi", substring = true).assertExists()
            compose.onNodeWithText("0612345678", substring = true).assertExists()
        }
    }
}
