package it.ixdevex.centoottantasette.ui.modem.section.usb

import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class UsbModemFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun usbSectionShowsWhatTheModemTold() {
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home usb")
            // The stick that the FRITZ!Box's USB query lists.
            assertEquals("Chiavetta USB", activity.findViewById<TextView>(R.id.usb_name)!!.text.toString())
        }
    }
}
