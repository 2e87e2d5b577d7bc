package it.ixdevex.centoottantasette.ui.modem.section.phone

import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import app.api.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PhoneModemFragmentTest {
    @Test
    fun phoneSectionShowsTheModemsVoipLine() {
        ModemHome.fritzbox().use {
            it.state["sip/sip0#displayname"] = "0611223344"
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home phone")
            assertEquals("0611223344", activity.findViewById<TextView>(R.id.line1_value)!!.text.toString())
            // The config's phone card (configTimTelefono) shows and opens its link.
            activity.findViewById<android.view.View>(R.id.tim_tel_layout)!!.apply { assertTrue(isShown) }.performClick()
            assertEquals("${StandIn.server.baseUrl}content/telefono", org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.dataString)
        }
    }
}
