package it.ixdevex.centoottantasette.ui.main

import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.api.FirebaseMessagingService
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** The main screen's first creation sends the device's push token to the back end: the push registration and the push login. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PushRegistrationTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun mainScreenRegistersTheTokenWithTheBackEnd() {
        ShadowChoreographer.setPaused(true)
        StandIn.useThisTestsGraph()
        val backEnd = StandIn.pointAppAt().apply { pushRegistrations.clear() }
        ModemStateStore.userState.set(User(userName = "mario.rossi", profile = User.Profile(User.Profile.Type.Full, false)))
        // The messaging library hands the app its token, as on a first launch.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken("token-main")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        ModemHome.idle(10000) { backEnd.pushRegistrations.size >= 2 }
        assertEquals(2, backEnd.pushRegistrations.size)
        assertTrue(backEnd.pushRegistrations.all { it.contains("token-main") })
    }
}
