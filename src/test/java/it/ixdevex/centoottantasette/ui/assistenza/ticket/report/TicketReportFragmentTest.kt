package it.ixdevex.centoottantasette.ui.assistenza.ticket.report

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.StandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class TicketReportFragmentTest {
    @After fun finish() { StandIn.server.faults.clear(); ModemHome.finish() }

    @Test
    fun theHubsReportLinkShowsTheLinesFaultWhoseLightOpensTheTicketForm() {
        StandIn.server.faults[ModemHome.CLI] = "Guasto in centrale"
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_assistance
            ModemHome.idle(20000) { activity.findViewById<View>(R.id.line_report)?.isShown == true }
            // Pulled down, the hub checks the line's faults (the gesture calls the layout's listener).
            val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            ModemHome.idle(3000)
            activity.findViewById<View>(R.id.line_report).performClick()

            val list = { activity.supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById<RecyclerView>(R.id.container_rv) }
            val light = { list()?.let { rv -> (0 until rv.childCount).map(rv::getChildAt).firstOrNull { row ->
                ModemHome.views(row).any { (it as? TextView)?.text == "Guasto in centrale" } } } }
            ModemHome.idle(10000) { light() != null }
            light()!!.performClick()
            ModemHome.idle(2000)
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is CreateTicketFragment)
        }
    }
}
