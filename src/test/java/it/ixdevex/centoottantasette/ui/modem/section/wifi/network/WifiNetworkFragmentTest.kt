package it.ixdevex.centoottantasette.ui.modem.section.wifi.network

import android.view.View
import android.widget.TextView
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.DialogInterface
import app.api.StandIn
import it.ixdevex.centoottantasette.R
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import standin.ModemStandIn
import standin.Vendor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The Wi-Fi networks (as the home's Wi-Fi settings shortcut opens them) and a network's detail. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WifiNetworkFragmentTest {
    @After fun finish() = ModemHome.finish()

    /** Taps the row showing [text] (its clickable row). */
    private fun tapRow(activity: MainActivity, text: String) {
        val shown = { ModemHome.views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.startsWith(text) } }
        ModemHome.idle(10000) { shown() != null }
        var v: View? = shown()
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        ModemHome.idle(3000)
    }

    private fun openNetwork(): MainActivity = ModemHome.connect().also { activity ->
        activity.onFragmentSelected(WifiNetworkFragment())
        ModemHome.idle(3000)
        tapRow(activity, "FRITZ!Box 7590 XY")
    }

    @Test
    fun networkIsSharedByQrCode() = ModemHome.fritzbox().use {
        val activity = openNetwork()
        tapRow(activity, "Condividi con QR code")
        val intent = shadowOf(activity).nextStartedActivity
        val qr = intent.extras!!
        assertEquals("app.modem.qrcode.WifiQrCodeFragment", qr.getString("extra_fragment"))
        assertEquals(listOf("FRITZ!Box 7590 XY", "fritz-key-1", "WPA"),
            listOf(qr.getString("extra_wifi_ssid"), qr.getString("extra_wifi_password"), qr.getString("extra_wifi_protocol")))
        // The modal activity shows the QR code screen with the network's name and key.
        @Suppress("UNCHECKED_CAST")
        val modal = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        ModemHome.idle(3000)
        assertTrue(ModemHome.texts(modal).toString(), ModemHome.texts(modal).containsAll(listOf("FRITZ!Box 7590 XY", "fritz-key-1")))
    }

    @Test
    fun encryptionPickerSetsTheFirstOtherMode() = ModemStandIn(Vendor.Sagemcom, "admin", "127.44.44.44").apply {
        state["Device.DeviceInfo.ProvisioningCode"] = "001-001-${ModemHome.CLI}"
    }.start().pointAppHere().use {
        val activity = ModemHome.connect()
        activity.onFragmentSelected(WifiNetworkFragment())
        tapRow(activity, "TIM-SAGEMCOM")
        assertTrue(ModemHome.texts(activity).containsAll(listOf("sagemcom-key-1", "WPA2")))
        // The picker opens on its first choice (the modes other than the network's), which OK sets.
        tapRow(activity, "WPA2")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ModemHome.idle(20000) { "Nessuna" in ModemHome.texts(activity) }
        assertTrue(ModemHome.texts(activity).toString(), "Nessuna" in ModemHome.texts(activity))
        // The change's loader ends with the modem's answer: the screen takes taps again.
        ModemHome.idle(3000)
        assertFalse(activity.supportFragmentManager.fragments.filterIsInstance<WifiNetworkDetailFragment>().single().dialog.isShowing)
    }

    @Test
    fun channelReselectionReachesTheGateway() = ModemHome.fritzbox().use {
        val activity = openNetwork()
        tapRow(activity, "Riseleziona")
        ModemHome.tap(activity, "Canale manuale")
        ModemHome.tap(activity, "OK")
        val wifi = { StandIn.server.modemConfigurations[ModemHome.CLI.padStart(12, '0')]?.get("WIFI-1").orEmpty() }
        ModemHome.idle(20000) { wifi()["ChannelMode"] != null }
        assertEquals("Manuale", wifi()["ChannelMode"])
        assertEquals("6", wifi()["Channel"])
    }

    @Test
    fun networkSwitchesOff() = ModemHome.fritzbox().use {
        val activity = ModemHome.connect()
        activity.onFragmentSelected(WifiNetworkFragment())
        tapRow(activity, "FRITZ!Box 7590 XY")
        tapRow(activity, activity.getString(R.string.modem_wifi_turn_off_label))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val wifi = { StandIn.server.modemConfigurations[ModemHome.CLI.padStart(12, '0')]?.get("WIFI-1").orEmpty() }
        ModemHome.idle(20000) { wifi()["Enable"] != null }
        assertEquals("Disabilitato", wifi()["Enable"])
    }

    /** Runs [test] on the line's Sagemcom stand-in, its networks managed by the platform (as the start links them), with its first network open. */
    private fun sagemcomNetwork(test: (ModemStandIn, MainActivity) -> Unit) = ModemStandIn(Vendor.Sagemcom, "admin", "127.44.44.44").apply {
        state["Device.DeviceInfo.ProvisioningCode"] = "001-001-${ModemHome.CLI}"
    }.start().pointAppHere().use { modem ->
        StandIn.server.modemConfigurations[ModemHome.CLI.padStart(12, '0')] = modem.vendor.protocol.platformWifi(modem)!!
        val activity = ModemHome.connect()
        activity.onFragmentSelected(WifiNetworkFragment())
        tapRow(activity, "TIM-SAGEMCOM")
        test(modem, activity)
    }

    @Test
    fun sagemcomNetworkReadsOnAndItsSwitchOffReachesTheModem() = sagemcomNetwork { modem, activity ->
        tapRow(activity, activity.getString(R.string.modem_wifi_turn_off_label))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ModemHome.idle(20000) { modem.state["Device.WiFi.SSID.1.Status"] == "Down" }
        StandIn.server.modemConfigurations.remove(ModemHome.CLI.padStart(12, '0'))
        assertEquals("Down", modem.state["Device.WiFi.SSID.1.Status"])
    }

    @Test
    fun sagemcomEncryptionSetReadsBackAsSet() = sagemcomNetwork { modem, activity ->
        tapRow(activity, "WPA2")
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        picker.listView.performItemClick(null, (0 until picker.listView.count).first { "${picker.listView.getItemAtPosition(it)}" == "WPA2/WPA3" }, 0)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ModemHome.idle(20000) { modem.state["Device.WiFi.AccessPoint.1.Security.ModeEnabled"] != "WPA2-Personal" }
        StandIn.server.modemConfigurations.remove(ModemHome.CLI.padStart(12, '0'))
        // A new read of the modem shows the mode set.
        activity.supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        tapRow(activity, "Aggiorna")
        ModemHome.idle(20000) { ModemHome.connected(activity) }
        activity.onFragmentSelected(WifiNetworkFragment())
        tapRow(activity, "TIM-SAGEMCOM")
        assertTrue(ModemHome.texts(activity).toString(), "WPA2+WPA3" in ModemHome.texts(activity))
    }

    @Test
    fun networkSwitchedOnSchedulesItsOffMemo() = ModemHome.fritzbox().use { modem ->
        modem.state["WLANConfiguration:1#NewStatus"] = "Disabled"
        val activity = ModemHome.connect()
        activity.onFragmentSelected(WifiNetworkFragment())
        tapRow(activity, "FRITZ!Box 7590 XY")
        // The reminder row ("Mai") offers the memo's delays; "3 ore" is picked.
        tapRow(activity, "Mai")
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        ModemHome.views(picker).filterIsInstance<TextView>().first { it.text == "3 ore" }.performClick()
        ModemHome.idle(2000)
        tapRow(activity, activity.getString(R.string.modem_wifi_turn_on_label))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val alarms = { shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms }
        ModemHome.idle(20000) { alarms().isNotEmpty() }
        val hours = (alarms().single().triggerAtTime - System.currentTimeMillis()) / 3_600_000.0
        assertEquals(3.0, hours, 0.1)
    }
}
