package ui.settings

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.ui.login.LoginActivity
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A logged-out user finds Login in the settings menu; it opens the login (LoginActivityTest goes on from there). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SettingsLoginTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun loginEntryOpensTheLogin() {
        ModemStateStore.userState.release()
        ModemStateStore.cacheLoaded = false
        StandIn.useThisTestsGraph()
        StandIn.pointAppAt(StandIn.server)
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            compose.onNodeWithText("Logout").assertDoesNotExist()
            compose.onNodeWithText("Login").performClick()
            compose.waitForIdle()
            scenario.onActivity { assertEquals(LoginActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className) }
        }
    }
}
