package it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose

import android.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import app.api.StandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragmentViewModel.Companion.DiagnoseSection
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class EndDiagnoseFragmentTest {
    @Test
    fun yesAtTheDiagnosisEndOpensTheTicketThroughEsplatAndTheGatewayListsIt() {
        val backEnd = StandIn.pointAppAt().apply { tickets.clear() }
        StandIn.useThisTestsGraph()
        val line = ModemHome.logIn()
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As the diagnosis ends on a step that offers a ticket (apriTk).
        val end = listOf(HdaSendEvent.HdaParam().apply { name = "apriTk"; value = "SI" })
        activity.openFragment(EndDiagnoseFragment().apply { arguments = bundleOf("param_diagnose" to EndDiagnoseFragment.EndDiagnoseParams(
            line, "JS1", LineAssistanceStatus.Type.ADSL, "", false, "", DiagnoseSection.FromAssistance, end, "")) })
        ModemHome.idle(2000)
        activity.findViewById<TextView>(R.id.end_diagnose_button1).performClick()
        ModemHome.idle(2000)

        activity.findViewById<EditText>(R.id.open_ticket_phone).setText("3331234567")
        activity.findViewById<EditText>(R.id.open_ticket_email).setText("mario.rossi")
        activity.findViewById<TextView>(R.id.open_ticket_button).performClick()
        ModemHome.idle(1000)
        // An email that isn't one: the warning's title over the email's error, and its OK button.
        val warning = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Attenzione" to "Assistance ticket open customer email error", shadowOf(warning).title.toString() to shadowOf(warning).message.toString())
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.findViewById<EditText>(R.id.open_ticket_email).setText("mario.rossi@example.com")
        activity.findViewById<TextView>(R.id.open_ticket_button).performClick()
        ModemHome.idle(5000) { activity.findViewById<TextView>(R.id.open_ticket_success).text.isNotEmpty() }

        val ticket = backEnd.tickets.single()
        assertEquals(line.fullNumber, ticket.msisdn)
        assertTrue(activity.findViewById<TextView>(R.id.open_ticket_success).text.endsWith(ticket.id))
    }
}
