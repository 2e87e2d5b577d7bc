package it.ixdevex.centoottantasette.ui.home

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Each button of the home's shortcut strip opens the screen of its job, with the modem connected. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeShortcutsTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun eachShortcutOpensTheScreenOfItsJob() {
        ModemHome.fritzbox().use { shortcutsOfTheConnectedModem() }
    }

    private fun shortcutsOfTheConnectedModem() {
        val activity = ModemHome.connect()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_home
        val strip = HomeStrip.of(activity)
        val reached = (0 until strip.adapter!!.itemCount).map { i ->
            val holder = HomeStrip.button(strip, i)
            holder.itemView.findViewById<View>(R.id.shortcut_container).performClick()
            ModemHome.frame(activity)
            val started = shadowOf(activity).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')
            val top = activity.supportFragmentManager.findFragmentById(R.id.container)!!.javaClass.simpleName
            activity.supportFragmentManager.popBackStackImmediate()
            started ?: top
        }
        assertEquals(listOf("TestVeloxActivity", "WifiTestFragment", "TestPingActivity", "TestInternetServicesActivity",
            "WifiCoverageFragment", "WifiModemFragment", "WifiModemFragment", "WifiNetworkFragment", "WifiModemFragment",
            "WifiModemFragment", "DevicesTrafficFragment", "InfoModemFragment", "InfoModemFragment"), reached)
    }

    @Test
    fun theStripShowsFourButtonsAcrossThePhone() {
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_home
            val strip = HomeStrip.of(activity)
            ModemHome.frame(activity)
            // Each button is as wide as its icon and a word of its title: four fit on a 360dp screen, the fifth peeks.
            val button = strip.getChildAt(0).width
            assertEquals("buttons of $button px across ${strip.width} px", 4, strip.width / button)
        }
    }
}
