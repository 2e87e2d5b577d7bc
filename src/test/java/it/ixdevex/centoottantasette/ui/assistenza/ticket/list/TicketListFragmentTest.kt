package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import android.view.View
import app.api.StandIn
import backend.BackEndStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class TicketListFragmentTest {
    @After fun finish() { StandIn.server.tickets.clear(); ModemHome.finish() }

    @Test
    fun theHubsTicketsLinkListsTheLinesTicketsFromTheGateway() {
        StandIn.server.tickets.apply { clear(); add(BackEndStandIn.Ticket("TT77", ModemHome.CLI, "GUASTO", "01/02/2026 09:00")) }
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_assistance
            ModemHome.idle(20000) { activity.findViewById<View>(R.id.line_tickets)?.isShown == true }
            activity.findViewById<View>(R.id.line_tickets).performClick()

            ModemHome.idle(10000) { "TT77" in ModemHome.texts(activity) }
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is TicketListFragment)
            assertTrue("TT77" in ModemHome.texts(activity))
        }
    }
}
