package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DeviceDetailModemFragmentTest {
    @Test
    fun tappedDeviceShowsItsWifiSignal() {
        ModemHome.fritzbox().use {
            it.state["wlan/1#X_AVM-DE_SignalStrength"] = "50"
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home devices")
            // The row of the list that shows the device's name (once the modem's hosts are read), tapped.
            ModemHome.idle(20000) { ModemHome.texts(activity); activity.window.decorView.findViewsWithText("laptop-mario").isNotEmpty() }
            var row: View = activity.window.decorView.findViewsWithText("laptop-mario").first()
            while (row.parent !is RecyclerView) row = row.parent as View
            row.performClick()
            ModemHome.idle(3000)
            // The modem's strength 50 is -69 dBm on the app's scale.
            assertTrue(ModemHome.texts(activity).toString(), "-69 dBm" in ModemHome.texts(activity))
            // The modem gives its link as 802.11: the link interface is its Wi-Fi.
            assertTrue(ModemHome.texts(activity).toString(), "Wi-Fi 2.4 GHz" in ModemHome.texts(activity))
            // Its link speed as the list gives it (the modem's 300).
            assertTrue(ModemHome.texts(activity).toString(), "300 Mbps" in ModemHome.texts(activity))
        }
    }

    private fun View.findViewsWithText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
}
