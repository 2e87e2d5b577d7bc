package app.session

import android.os.Looper
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    private val backEnd = StandIn.server

    @Test
    fun logoutUnregistersPushAtTheGatewayAndForgetsTheSession() {
        StandIn.useThisTestsGraph()
        StandIn.pointAppAt(backEnd) // signed in with tokens that the gateway issued
        // The settings screen's session manager, as the app's graph injects it.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).get()
        (ModemStateStore.userAlias.get() as User).isLoggedIn = true
        backEnd.pushRegistrations.add("this device")

        settings.settingsStore.logout()

        val end = System.currentTimeMillis() + 5_000
        while (backEnd.pushRegistrations.isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(emptyList<String>(), backEnd.pushRegistrations.toList())
        assertFalse(settings.notificationHelper.isLoggedIn())
        assertFalse((ModemStateStore.userAlias.get() as User).isLoggedIn)
    }
}
