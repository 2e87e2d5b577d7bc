package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CreateTicketFragmentTest {
    @Test
    fun aFaultTicketSentFromItsFormStandsInTheTicketList() {
        val backEnd = StandIn.pointAppAt()
        StandIn.useThisTestsGraph()
        backEnd.tickets.clear()
        val gw = TimModemApplication.instance.appComponent.gwRepositoryProvider.get()
        val line = (gw.getLines(true).blockingGet() as functional.Either.Success).value.lines.first()
        ModemStateStore.lineState.set(ModemLine.from(line))
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val idle = { ms: Long -> ModemHome.idle(ms) }
        // As the report's faulty internet light opens it.
        activity.onFragmentSelected(CreateTicketFragment.newInstance(TicketType(TicketType.Type.FAULT, LineAssistanceStatus.Type.ADSL, "Guasto")))
        idle(5000)
        activity.findViewById<EditText>(R.id.open_ticket_phone).setText("3331234567")
        activity.findViewById<TextView>(R.id.open_ticket_button).performClick()
        idle(1000)
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map(confirm::getButton)
            .firstOrNull { it?.text?.toString() == activity.getString(R.string.yes) }
            ?.performClick() ?: error(shadowOf(confirm).message.toString() + ModemHome.texts(activity))
        idle(3000)
        assertEquals(line.fullNumber, backEnd.tickets.single().msisdn)

        activity.onFragmentSelected(TicketListFragment())
        idle(3000)
        val list = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<RecyclerView>(R.id.container_rv)
        val shown = ModemHome.views(list).filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertEquals(shown.toString(), true, backEnd.tickets.single().id in shown)
    }
}
