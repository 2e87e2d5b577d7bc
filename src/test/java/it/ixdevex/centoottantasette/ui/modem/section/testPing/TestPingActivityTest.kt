package it.ixdevex.centoottantasette.ui.modem.section.testPing

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import it.ixdevex.centoottantasette.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ping test screen pings the modem, the network's DNS and the config's services with the ping program, row by row. */
@RunWith(RobolectricTestRunner::class)
class TestPingActivityTest {
    @Test
    fun pingsEachServiceAndShowsTheAnsweringOnesGreen() {
        StandIn.pointAppAt() // the config's services (127.0.0.1, localhost) and the ping program's stand-in
        StandIn.useThisTestsGraph()
        System.setProperty("modem.address", "127.0.0.2")
        val activity = Robolectric.buildActivity(TestPingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.test_ping_start).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.test_ping_list)
        for (i in 0..400) {
            if (!activity.getViewModel().isRunning()) break
            Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle()
        }
        val rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView) }
        val green = activity.getColor(R.color.wizard_slow_internet_green)
        // This machine's network names no DNS server, so that row alone stays red.
        assertEquals(listOf(activity.getString(R.string.homevalue_test_ping_modem), "Back end", "Loopback"),
            rows.filter { it.currentTextColor == green }.map { it.text.split("  ").first() })
        assertEquals(4, rows.size)
    }

    @Test
    fun wifiReceiverListensOnlyWhileTheScreenIsShown() {
        StandIn.pointAppAt()
        StandIn.useThisTestsGraph()
        System.setProperty("modem.address", "127.0.0.2")
        val app = ApplicationProvider.getApplicationContext<Application>()
        fun registered() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is WifiStateReceiver }
        val screen = Robolectric.buildActivity(TestPingActivity::class.java).setup()
        assertEquals(1, registered())
        // Left for another app, then back: the receiver goes with the screen and comes back with it.
        screen.pause().stop()
        assertEquals(0, registered())
        screen.restart().resume()
        assertEquals(1, registered())
        screen.pause().stop().destroy()
        assertEquals(0, registered())
    }
}
