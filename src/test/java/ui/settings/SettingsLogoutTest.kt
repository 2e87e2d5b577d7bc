package ui.settings

import android.app.AlarmManager
import android.content.Context
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.di.AppComponentDelegate
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider
import it.ixdevex.centoottantasette.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Logout from the settings menu of a logged-in consumer: push logout, checkup alarm cancelled, logged out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SettingsLogoutTest {
    @get:org.junit.Rule
    val compose = createEmptyComposeRule()
    private val backEnd = StandIn.server

    @Test
    fun logoutSendsThePushLogoutCancelsTheCheckupAlarmAndLogsOut() {
        StandIn.useThisTestsGraph()
        StandIn.pointAppAt(backEnd)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val session = AppComponentDelegate.instance.delegate.analyticsTracker
        // A consumer logged in as the login leaves it: tokens (the gateway's own, from StandIn's sign-in), user, the
        // checkup alarm, the device's push login.
        ModemStateStore.userState.set(User(userName = "mario.rossi").apply { isLoggedIn = true })
        CheckupNotificationProvider.scheduleCheckup(context, 0L)
        // A phone's process has one preferences store; here the provider took the graph of the test that used it first.
        AppComponentDelegate.instance.delegate.sessionStore.checkupNotificationTime = CheckupNotificationProvider.prefs.checkupNotificationTime
        backEnd.pushRegistrations.add("{}")
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Logout"))
            compose.onNodeWithText("Logout").performClick()
            val end = System.currentTimeMillis() + 10_000
            while (backEnd.pushRegistrations.isNotEmpty() && System.currentTimeMillis() < end) { compose.waitForIdle(); Thread.sleep(20) }

            assertEquals(emptyList<String>(), backEnd.pushRegistrations)
            assertNull(alarms.nextScheduledAlarm)
            assertFalse(ModemStateStore.userState.get().isLoggedIn)
            assertEquals("", session.tokensProvider.accessToken)
            // Settings closes onto the home, which the app asks for by its link.
            scenario.onActivity { assertTrue(it.isFinishing) }
            assertEquals("myapp://home/main", shadowOf(context as android.app.Application).broadcastIntents.last().dataString)
        }
    }
}
