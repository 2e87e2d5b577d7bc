package it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro

import android.view.View
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.wifitest.WifiTestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.di.AppComponentDelegate
import app.di.AppComponentImpl
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import org.robolectric.annotation.GraphicsMode

/** Wi-Fi section, Diagnosi, Wi-Fi speed: an iperf3 run against the modem's server ends on its measured throughput. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WifiTestFragmentTest {
    @After fun finish() { System.clearProperty("robolectric.bindRealServices"); ModemHome.finish() }

    @Test
    fun aRunShowsItsThroughput() = ModemHome.fritzbox().use { modem ->
        val main = ModemHome.connect()
        // The phone is on the modem's 2.4 GHz network (channel 6), as the system's Wi-Fi callback tells the app.
        WifiStateMonitor.updateConnection((AppComponentDelegate.instance.delegate as AppComponentImpl).utilsProvider.get(), "", "", 0, 2437)
        ModemHome.openSection(main, main.getString(R.string.modem_home_wifi_label))
        ModemHome.tap(main, "Diagnosi")
        val title = main.getString(R.string.modem_wifi_test_wifi_speed_title)
        val find = { ModemHome.texts(main); ModemHome.views(main.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.startsWith(title) } }
        ModemHome.idle(10000) { find() != null }
        var row: View = find()!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        ModemHome.idle(3000) { main.findViewById<View>(R.id.wifi_test_start) != null }
        main.findViewById<View>(R.id.wifi_test_start)!!.performClick()
        // The host's part: the run's activity, its bound service as the system creates it, its result handed back.
        System.setProperty("robolectric.bindRealServices", "true")
        val request = shadowOf(main).nextStartedActivityForResult
        val run = Robolectric.buildActivity(WifiTestActivity::class.java, request.intent).setup().get()
        ModemHome.idle(60000) { run.isFinishing }
        shadowOf(main).receiveResult(request.intent, shadowOf(run).resultCode, shadowOf(run).resultIntent)
        ModemHome.idle(3000) { main.findViewById<View>(R.id.avg_tv) != null }
        val average = main.findViewById<TextView>(R.id.avg_tv)!!.text.toString()
        assertTrue(average, average.substringBefore(" Mbit/s").toFloat() > 0f && modem.iperf.received.get() > 0)
        // The result names the band of the modem's network that the phone is on, as the intro does.
        assertEquals("2.4 GHz", main.findViewById<TextView>(R.id.band_tv)!!.text.toString())
    }
}
