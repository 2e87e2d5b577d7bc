package it.ixdevex.centoottantasette.ui.modem.section.wifi

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import app.api.StandIn
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowAlertDialog
import android.widget.TextView
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.MdnsStandIn
import standin.ModemStandIn
import standin.Vendor
import standin.joinLan

/** The Modem tab's Wi-Fi button: the section's networks and its diagnosis tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WifiModemFragmentTest {
    @After fun finish() = ModemHome.finish()

    /** Taps the row showing [text] (its clickable row). */
    private fun tapRow(activity: MainActivity, text: String) {
        val row = { ModemHome.texts(activity); ModemHome.views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.startsWith(text) } }
        ModemHome.idle(10000) { row() != null }
        var v: View? = row()
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        ModemHome.idle(3000)
    }

    @Test
    fun wifiSectionOpensANetwork() = ModemHome.fritzbox().use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        tapRow(activity, "FRITZ!Box 7590 XY")
        assertTrue(activity.supportFragmentManager.fragments.any { it is WifiNetworkDetailFragment })
    }

    @Test
    fun closingTheAppWithTheWifiSectionOpenEndsIt() = ModemHome.fritzbox().use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        // The user closes the app: the activity's end takes the section's view down with it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        assertTrue(activity.isDestroyed)
    }

    @Test
    fun topBarPowerTurnsTheWifiOffAndLeavesTheActionTurningOn() = ModemHome.fritzbox().use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        // The top bar's power action, as the section sets it while its networks are on.
        ModemHome.tap(activity, activity.getString(R.string.modem_wifi_both_turn_off_label))
        val done = activity.getString(R.string.modem_wifi_both_turn_off_ok)
        val shown = { ShadowAlertDialog.getLatestAlertDialog()?.let { d -> ModemHome.views(d.window!!.decorView).filterIsInstance<TextView>().any { it.text == done } } == true }
        ModemHome.idle(20000) { shown() }
        assertTrue(shown())
        // The switch's refresh rebuilds the list from the modem's new state: the action now turns the networks on.
        val turnOn = activity.getString(R.string.modem_wifi_both_turn_on_label)
        ModemHome.idle(20000) { turnOn in ModemHome.texts(activity) }
        assertTrue(turnOn in ModemHome.texts(activity))
    }

    @Test
    fun diagnosisOpensWifiPlus() = ModemHome.fritzbox().use {
        val activity = ModemHome.connect()
        // The operator's config offers Wi-Fi Plus.
        ModemStateStore.configState.get().modem.configWifiItaltel.mktOfferVisible = true
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        ModemHome.tap(activity, "Diagnosi")
        tapRow(activity, activity.getString(R.string.modem_wifi_wifi_plus_devices_desc))
        val header = activity.getString(R.string.suggestHeaderTitle_NEW)
        ModemHome.idle(5000) { header in ModemHome.texts(activity) }
        assertTrue(header in ModemHome.texts(activity))
    }

    private fun confirm() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun diagnosisBacksUpAndRestoresTheWifi() = ModemHome.fritzbox().use { modem ->
        // A FRITZ!Box model whose Wi-Fi the platform backs up (the 7590 gets none).
        modem.state["DeviceInfo:1#NewModelName"] = "FRITZ!Box 7530"
        // The line's four networks as the platform holds them.
        val tgu = ModemHome.CLI.padStart(12, '0')
        val wifi = (1..4).associateTo(LinkedHashMap()) { "WIFI-$it" to mutableMapOf("SSID" to "Rete $it", "EncryptionMode" to "WPA-PSK AES", "EncryptionKey" to "chiave-$it") }
        StandIn.server.modemConfigurations[tgu] = wifi
        StandIn.server.wifiBackups.remove(tgu)
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        ModemHome.tap(activity, "Diagnosi")
        // The line's backups come from the gateway (none yet); the backup screen offers one.
        val backupRow = activity.getString(R.string.modem_wifi_test_wifi_bck_title)
        tapRow(activity, backupRow)
        ModemHome.idle(10000) { activity.findViewById<View>(R.id.exec_backup)?.isEnabled == true }
        activity.findViewById<View>(R.id.exec_backup)!!.performClick()
        ModemHome.idle(2000)
        confirm()
        val backups = { StandIn.server.wifiBackups[tgu].orEmpty() }
        ModemHome.idle(20000) { backups().isNotEmpty() }
        assertEquals(1, backups().size)
        // The result's OK leaves the screen; the network changes, and the reopened screen restores the backup.
        ModemHome.idle(3000)
        confirm(); ModemHome.idle(2000)
        wifi.getValue("WIFI-1")["SSID"] = "Cambiata"
        ModemHome.tap(activity, "Diagnosi")
        tapRow(activity, backupRow)
        // The backup's row, below the header (which binds no restore).
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.backup_rv)!!.scrollToPosition(1)
        val restore = { ModemHome.views(activity.window.decorView).firstOrNull { it.id == R.id.restore_backup && it.hasOnClickListeners() } }
        ModemHome.idle(10000) { restore() != null }
        restore()!!.performClick()
        ModemHome.idle(2000)
        confirm()
        ModemHome.idle(20000) { wifi.getValue("WIFI-1")["SSID"] == "Rete 1" }
        assertEquals("Rete 1", wifi.getValue("WIFI-1")["SSID"])
        val result = activity.getString(R.string.message_backup_success_title)
        ModemHome.idle(3000)
        assertTrue(ModemHome.views(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView).filterIsInstance<TextView>().any { it.text.startsWith(result) })
    }

    @Test
    fun backupScreenOfAModemWithAnOpenNetworkListsTheLineBackups() = ModemStandIn(Vendor.ZteH388X, "admin", "127.44.44.44").apply {
        state["/BBF/DeviceInfo/ProvisioningCode"] = "001-001-${ModemHome.CLI}"
        // Its 5 GHz guest network is open: the driver reads no key for it.
        state["/BBF/WiFi/AccessPoint/8/Security/ModeEnabled"] = "None"
    }.start().pointAppHere().use { modem ->
        val tgu = ModemHome.CLI.padStart(12, '0')
        StandIn.server.wifiBackups[tgu] = mutableListOf(backend.WifiBackups.backUp(standin.ZteCms.platformWifi(modem).mapValues { it.value + ("EncryptionMode" to "WPA-PSK AES") }, "B1"))
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        ModemHome.tap(activity, "Diagnosi")
        tapRow(activity, activity.getString(R.string.modem_wifi_test_wifi_bck_title))
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.backup_rv)!!.scrollToPosition(1)
        val restore = { ModemHome.views(activity.window.decorView).firstOrNull { it.id == R.id.restore_backup && it.hasOnClickListeners() } }
        ModemHome.idle(10000) { restore() != null }
        assertTrue(restore() != null)
    }

    @Test
    fun discoveredRepeaterShowsWhatItsApiReads() = ModemHome.fritzbox().use { modem ->
        val dlink = MdnsStandIn("_dhnap._tcp.local.", "D-Link HNAP Service", mapOf("model_number" to "DAP-1620", "mac" to "02:00:00:00:00:25"))
        val owa = ModemStandIn(Vendor.TechnicolorOWA0131).start().joinLan()
        ModemStandIn(Vendor.SercommRP562B).start().joinLan().use { repeater -> owa.use { dlink.start().pointAppHere().use {
            // Three hosts of the modem's LAN: the LAN discovery finds two on UPnP, the other on Bonjour.
            modem.state += mapOf("host/4#MACAddress" to "02:00:00:00:00:14", "host/4#IPAddress" to repeater.address,
                "host/4#HostName" to "rp562b", "host/4#Active" to "1", "host/4#InterfaceType" to "Ethernet",
                "host/5#MACAddress" to "02:00:00:00:00:15", "host/5#IPAddress" to dlink.address,
                "host/5#HostName" to "dap-1620", "host/5#Active" to "1", "host/5#InterfaceType" to "802.11",
                "host/6#MACAddress" to "02:00:00:00:00:16", "host/6#IPAddress" to owa.address, "host/6#HostName" to "owa0131",
                "host/6#Active" to "1", "host/6#InterfaceType" to "Ethernet")
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
            ModemHome.idle(5000) { "D-Link DAP-1620" in ModemHome.texts(activity) }
            assertTrue("D-Link DAP-1620" in ModemHome.texts(activity))
            tapRow(activity, "Repeater TIM")
            // Its detail queries the repeater's own API (the default password) for its versions.
            ModemHome.idle(10000) { "RP562B-HW2" in ModemHome.texts(activity) }
            assertTrue(ModemHome.texts(activity).containsAll(listOf("RP562B-HW2", "RP562B_2.1.4")))
            // The OWA0131's detail reads its release off its web page.
            activity.onBackPressedDispatcher.onBackPressed()
            tapRow(activity, "Repeater_TIM")
            ModemHome.idle(10000) { "19.2.0285-OWA0131" in ModemHome.texts(activity) }
            assertTrue(ModemHome.texts(activity).containsAll(listOf("Technicolor", "OWA0131", "19.2.0285-OWA0131")))
        } } }
    }
}
