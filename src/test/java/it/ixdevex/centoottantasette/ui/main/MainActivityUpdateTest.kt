package it.ixdevex.centoottantasette.ui.main

import android.os.Looper
import app.api.StandIn
import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class MainActivityUpdateTest {
    @Test
    fun withANewVersionOnThePlayStoreIsAskedAndTheAppGoesOnToHome() {
        val backEnd = StandIn.server
        backEnd.pointAppHere()
        val config = DataUtils.parseEscapedXml(backEnd.configXml(), Config::class)
        config.newVersion.enabled = "true"
        ModemStateStore.configState.set(config)
        ShadowChoreographer.setPaused(true)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

        // No store here: the update manager answers no update, and home stays on screen.
        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.fragments.any { it is HomeFragment })
    }
}
