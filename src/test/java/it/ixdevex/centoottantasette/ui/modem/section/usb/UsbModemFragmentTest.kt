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
            // The FRITZ!Box stand-in answers no USB port list (its web query pages are not played).
            assertEquals(activity.getString(R.string.modem_usb_no_info_text),
                activity.findViewById<TextView>(R.id.empty_message)!!.text.toString())
        }
    }
}
