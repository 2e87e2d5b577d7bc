package it.ixdevex.centoottantasette.ui.assistenza

import android.os.Looper
import android.widget.GridView
import android.widget.TextView
import app.api.StandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment
import it.ixdevex.centoottantasette.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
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
class AssistenzaFragmentTest {
    @Test
    fun assistanceTabShowsTheHubWhoseGridOpensSosPc() {
        StandIn.pointAppAt()
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_assistance
        idle()

        val hub = activity.supportFragmentManager.findFragmentById(R.id.container) as AssistenzaFragment
        val grid = hub.requireView().findViewById<GridView>(R.id.grid_commands)
        // The view model looks the line up 500 ms (real time) after the modem states settle.
        for (i in 0..100) { if (grid.adapter.count > 0) break; Thread.sleep(100); idle() }
        val buttons = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) }
        val titles = buttons.map { it.findViewById<TextView>(R.id.modem_grid_item_title).text.toString() }
        // The config enables the chatbot, so its button stands between the video and SOS PC.
        assertEquals(listOf(R.string.assistance_home_guide_label, R.string.assistance_home_video_label,
            R.string.assistance_home_chat_label, R.string.assistance_home_doctor_tim_label).map(activity::getString), titles)
        buttons.last().performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is AssistenzaSosPcFragment)
    }

    @Test
    fun leavingTheTabRightAfterAPullToRefreshDoesNotCrash() {
        StandIn.pointAppAt()
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        tabs.selectedItemId = R.id.navigation_assistance
        idle()
        val hub = activity.supportFragmentManager.findFragmentById(R.id.container) as AssistenzaFragment
        // As the pull-to-refresh's listener does; its toast comes a second later, when the tab is left.
        hub.getViewModel().onPerformRefreshStatus()
        tabs.selectedItemId = R.id.navigation_home
        idle()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) !is AssistenzaFragment)
    }
}
