package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentDelegate
import app.di.AppComponentImpl
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** Wi-Fi section, Diagnosi, coverage: a room measured from the phone's Wi-Fi scans is listed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WifiCoverageFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun aMeasuredRoomIsListed() = ModemHome.fritzbox().use {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(ScanResult().apply {
            SSID = "FRITZ!Box 7590 XY"; BSSID = "AA:BB:CC:DD:EE:01"; frequency = 2437; level = -48
        }))
        val activity = ModemHome.connect()
        val monitor = (AppComponentDelegate.instance.delegate as AppComponentImpl).utilsProvider.get()
        WifiStateMonitor.updateConnection(monitor, "FRITZ!Box 7590 XY", "AA:BB:CC:DD:EE:01", -50, 2437)
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        ModemHome.tap(activity, "Diagnosi")
        val title = activity.getString(R.string.modem_wifi_test_wifi_coverage_title)
        val find = { ModemHome.texts(activity); ModemHome.views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.startsWith(title) } }
        ModemHome.idle(10000) { find() != null }
        var row: View? = find()
        while (!row!!.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        ModemHome.idle(3000) { activity.findViewById<View>(R.id.wifi_coverage_room) != null }
        activity.findViewById<View>(R.id.wifi_coverage_room)!!.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(0)
        val start = activity.findViewById<View>(R.id.wifi_coverage_start)!!
        ModemHome.idle(3000) { start.isEnabled }
        assertTrue(start.isEnabled)
        start.performClick()
        val shown = "Abitazione: 2.4 GHz -48 dBm, 5 GHz 0 dBm"
        ModemHome.idle(15000) { shown in ModemHome.texts(activity) }
        assertTrue(ModemHome.texts(activity).toString(), shown in ModemHome.texts(activity))
    }

    @Test
    fun aRoomWhereOnlyOtherNetworksAreFoundIsNotListed() = ModemHome.fritzbox().use {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The scans find only a neighbour's network, neither of the modem's two.
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(ScanResult().apply {
            SSID = "Vicino"; BSSID = "AA:BB:CC:DD:EE:99"; frequency = 2437; level = -60
        }))
        val activity = ModemHome.connect()
        val monitor = (AppComponentDelegate.instance.delegate as AppComponentImpl).utilsProvider.get()
        WifiStateMonitor.updateConnection(monitor, "FRITZ!Box 7590 XY", "AA:BB:CC:DD:EE:01", -50, 2437)
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        ModemHome.tap(activity, "Diagnosi")
        val title = activity.getString(R.string.modem_wifi_test_wifi_coverage_title)
        val find = { ModemHome.texts(activity); ModemHome.views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.startsWith(title) } }
        ModemHome.idle(10000) { find() != null }
        var row: View? = find()
        while (!row!!.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        ModemHome.idle(3000) { activity.findViewById<View>(R.id.wifi_coverage_room) != null }
        activity.findViewById<View>(R.id.wifi_coverage_room)!!.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(0)
        val start = activity.findViewById<View>(R.id.wifi_coverage_start)!!
        ModemHome.idle(3000) { start.isEnabled }
        start.performClick()
        // The 10 s measure ends with no reading of the modem's networks: no room is listed as measured.
        ModemHome.idle(15000)
        assertTrue(ModemHome.texts(activity).toString(), ModemHome.texts(activity).none { it.startsWith("Abitazione:") })
    }
}
