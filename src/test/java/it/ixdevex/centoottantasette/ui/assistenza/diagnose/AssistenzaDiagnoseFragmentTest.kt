package it.ixdevex.centoottantasette.ui.assistenza.diagnose

import android.widget.LinearLayout
import android.widget.TextView
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class AssistenzaDiagnoseFragmentTest {
    @Test
    fun theInternetRowSendsTheInterviewThroughEsplatAndShowsItsAnswer() {
        val backEnd = StandIn.pointAppAt()
        StandIn.useThisTestsGraph()
        val line = ModemHome.logIn()
        // The line's status as the hub's faults check leaves it (no fault).
        ModemStateStore.lineStatusState.set(LineAssistanceStatus.toLineStatus(line, Modem.Type.None, arrayListOf()))
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openFragment(AssistenzaDiagnoseFragment())
        ModemHome.idle(2000)

        val rows = activity.findViewById<LinearLayout>(R.id.detail_layout)
        val internet = (0 until rows.childCount).map(rows::getChildAt).first { row ->
            ModemHome.views(row).any { (it as? TextView)?.text == activity.getString(R.string.assistance_diagnose_internet_title) } }
        backEnd.events.clear()
        internet.performClick()
        val question = "Le spie del modem sono accese?"
        val texts = { ModemHome.views(rows).filterIsInstance<TextView>().map { it.text.toString() }.toList() }
        ModemHome.idle(5000) { question in texts() }

        assertTrue(backEnd.events.single { it.system == "esplat" }.body.contains("IPHONE_LOAD_INTERVISTA"))
        // The interview's first step that the proxy answers, with its options.
        assertEquals(listOf(question, "Si", "No"), texts().filter { it in listOf(question, "Si", "No") })
    }
}
