package it.ixdevex.centoottantasette.ui.assistenza.ticket.report

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ModemStateStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.apigw.response.MultipleFaultsResponse
import it.ixdevex.centoottantasette.model.modem.Modem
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
    @After fun finish() = ModemHome.finish()

    @Test
    fun theHubsReportLinkShowsTheLinesFaultWhoseLightOpensTheTicketForm() {
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_assistance
            ModemHome.idle(20000) { activity.findViewById<View>(R.id.line_report)?.isShown == true }
            // The line's status as the hub's faults check leaves it: multipleFaults reports an internet fault.
            val line = ModemStateStore.userState.get().lines.first()
            val fault = listOf("TD_servizi" to "SI", "TD_messaggio" to "Guasto in centrale").map { (n, v) ->
                MultipleFaultsResponse.Param().apply { name = n; value = v } }
            ModemStateStore.lineStatusState.set(LineAssistanceStatus.toLineStatus(line, Modem.Type.None, ArrayList(fault)))
            activity.findViewById<View>(R.id.line_report).performClick()

            val list = { activity.supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById<RecyclerView>(R.id.container_rv) }
            val light = { list()?.let { rv -> (0 until rv.childCount).map(rv::getChildAt).firstOrNull { row ->
                ModemHome.views(row).any { (it as? TextView)?.text?.contains("Guasto in centrale") == true } } } }
            ModemHome.idle(10000) { light() != null }
            checkNotNull(light()) { ModemHome.texts(activity).toString() }.performClick()
            ModemHome.idle(2000)
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is CreateTicketFragment)
        }
    }
}
