package it.ixdevex.centoottantasette.ui.modem.section.line

import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LineStatusModemFragmentTest {
    @Test
    fun lineSectionShowsTheModemsDownstreamRate() {
        ModemHome.fritzbox().use {
            it.state["WANDSLInterfaceConfig:1#NewDownstreamCurrRate"] = "50000"
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home line")
            // The DSL rate that the modem reports, in kbps, shown in Mbps.
            assertEquals("50.0M", activity.findViewById<TextView>(R.id.downlink_tv)!!.text.toString())
        }
    }
}
