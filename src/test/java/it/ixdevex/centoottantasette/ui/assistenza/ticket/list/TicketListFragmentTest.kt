package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import android.content.pm.PackageManager
import android.view.View
import app.api.StandIn
import backend.BackEndStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class TicketListFragmentTest {
    @After fun finish() { StandIn.server.tickets.clear(); ModemHome.finish() }

    @Test
    fun theHubsTicketsLinkListsTheLinesTicketsWhoseNewestOpensTheChatbotToFollowIt() {
        StandIn.server.tickets.apply { clear(); add(BackEndStandIn.Ticket("TT77", ModemHome.CLI, "GUASTO", "01/02/2026 09:00")) }
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_assistance
            ModemHome.idle(20000) { activity.findViewById<View>(R.id.line_tickets)?.isShown == true }
            activity.findViewById<View>(R.id.line_tickets).performClick()

            ModemHome.idle(10000) { "TT77" in ModemHome.texts(activity) }
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is TicketListFragment)
            assertTrue("TT77" in ModemHome.texts(activity))
            // Its number shows on the screen, with the row's other fields under it.
            val number = ModemHome.views(activity.window.decorView).filterIsInstance<android.widget.TextView>().first { it.text.toString() == "TT77" }
            assertTrue(number.width > 0 && number.height > 0)

            // The newest ticket's row follows it up with the chatbot, on the link that the gateway issues.
            shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
            ModemHome.idle(1000) // rows take taps a second after they show
            activity.findViewById<View>(R.id.ticket_verify_layout).performClick()
            ModemHome.idle(5000) { shadowOf(activity).peekNextStartedActivity()?.component?.className == ChatbotWebViewActivity::class.java.name }
            val chatbot = shadowOf(activity).nextStartedActivity
            assertEquals("tracking_timmodem", chatbot.getStringExtra("chatbot_senario"))
            assertEquals(StandIn.server.baseUrl + "chatbot/?token=" + StandIn.server.issuedTokens.last(), chatbot.getStringExtra("chatbot_url"))
        }
    }
}
