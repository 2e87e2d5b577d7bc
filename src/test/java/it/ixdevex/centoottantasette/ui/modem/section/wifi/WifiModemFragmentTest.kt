package it.ixdevex.centoottantasette.ui.modem.section.wifi

import android.view.View
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The Modem tab's Wi-Fi button: the section lists the modem's networks, and a network's row opens its detail. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WifiModemFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun wifiSectionOpensANetwork() = ModemHome.fritzbox().use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        val row = { ModemHome.texts(activity).let { ModemHome.views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text == "FRITZ!Box 7590 XY" } } }
        ModemHome.idle(10000) { row() != null }
        var v: View? = row()
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        ModemHome.idle(3000)
        assertTrue(activity.supportFragmentManager.fragments.any { it is WifiNetworkDetailFragment })
    }
}
