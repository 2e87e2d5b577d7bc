package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment.Companion.TicketType
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CreateTicketFragmentTest {
    @Test
    fun aFaultTicketSentFromItsFormStandsInTheTicketList() {
        val backEnd = StandIn.pointAppAt().apply { tickets.clear() }
        // As the report's faulty internet light opens it.
        val (line, activity) = openForm(TicketType.Type.FAULT, "Guasto")
        assertTrue(activity.findViewById<android.view.View>(R.id.open_ticket_button).isShown)
        // The success row's close comes with the success, not under the form.
        assertFalse(activity.findViewById<android.view.View>(R.id.open_ticket_close_button).isShown)
        activity.findViewById<EditText>(R.id.open_ticket_phone).setText("3331234567")
        activity.findViewById<TextView>(R.id.open_ticket_button).performClick()
        ModemHome.idle(1000)
        // The confirmation popup: its second button is "Yes".
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ModemHome.idle(3000)
        assertEquals(line.fullNumber, backEnd.tickets.single().msisdn)
        // The success row's close button shows its word under the message, and a tap closes the form.
        val close = activity.findViewById<TextView>(R.id.open_ticket_close_button)
        assertTrue(close.text == "Chiudi" && close.width > 0)
        close.performClick()
        ModemHome.idle(1000)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) !is CreateTicketFragment)

        activity.onFragmentSelected(TicketListFragment())
        ModemHome.idle(3000)
        assertTrue(backEnd.tickets.single().id in ModemHome.texts(activity))
    }

    @Test
    fun aSosPcTicketsAvailabilityRowOpensThePicker() {
        StandIn.pointAppAt()
        val (_, activity) = openForm(TicketType.Type.SOSPC, "Sos PC")
        activity.findViewById<android.view.View>(R.id.open_ticket_availability_layout).performClick()
        ModemHome.idle(1000)
        val picker = activity.supportFragmentManager.findFragmentByTag("availabiity_dialog_fragment")!!
        // Its rows stand on a panel of their own, not on the dimmed form's texts.
        assertEquals(android.graphics.PixelFormat.OPAQUE, picker.requireView().background?.opacity)
        val close = picker.requireView().findViewById<android.view.View>(R.id.close_image)
        // A finger can reach its close: it has a size on the screen.
        assertTrue(close.width > 0 && close.height > 0 && close.getGlobalVisibleRect(android.graphics.Rect()))
        close.performClick()
        ModemHome.idle(1000)
        assertNull(activity.supportFragmentManager.findFragmentByTag("availabiity_dialog_fragment"))
    }

    /** Opens the form of [type] for the back end's first line, as the assistance's screens open it: the line and the activity. */
    private fun openForm(type: TicketType.Type, name: String) = run {
        StandIn.useThisTestsGraph()
        val gw = TimModemApplication.instance.appComponent.gwRepositoryProvider.get()
        val line = (gw.getLines(true).blockingGet() as functional.Either.Success).value.lines.first()
        ModemStateStore.lineState.set(ModemLine.from(line))
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onFragmentSelected(CreateTicketFragment.newInstance(TicketType(type, LineAssistanceStatus.Type.ADSL, name)))
        ModemHome.idle(5000)
        line to activity
    }
}
