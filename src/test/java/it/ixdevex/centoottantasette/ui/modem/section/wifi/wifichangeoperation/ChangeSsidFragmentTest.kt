package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.api.StandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.ModemStandIn
import standin.Vendor

/** The Wi-Fi network's name and key changes, opened as the network's detail opens them, reach the modem. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ChangeSsidFragmentTest {
    @After fun finish() = ModemHome.finish()

    private fun wifi() = StandIn.server.modemConfigurations[ModemHome.CLI.padStart(12, '0')]?.get("WIFI-1").orEmpty()

    @Test
    fun newNameAndKeyReachTheModem() {
        ModemHome.fritzbox().use { modem ->
            // The platform manages the line's modem's network, as the start links it.
            StandIn.server.modemConfigurations[ModemHome.CLI.padStart(12, '0')] = modem.vendor.protocol.platformWifi(modem)!!
            val activity = ModemHome.connect()
            activity.onFragmentSelected(ChangeSsidFragment.newInstance(WiFiChannel.WifiType.Main24))
            ModemHome.idle(3000)
            activity.findViewById<EditText>(R.id.ssid_et)!!.setText("Casa Rossi")
            activity.findViewById<android.view.View>(R.id.confirm_btn)!!.performClick()
            // The code sends the change through the gateway's set configuration, for the line's modem.
            ModemHome.idle(30000) { wifi()["SSID"] == "Casa Rossi" }
            assertEquals("Casa Rossi", wifi()["SSID"])

            activity.onFragmentSelected(ChangeKeyFragment.newInstance(WiFiChannel.WifiType.Main24))
            ModemHome.idle(3000)
            activity.findViewById<EditText>(R.id.key_et)!!.setText("nuova-chiave-2026")
            activity.findViewById<android.view.View>(R.id.confirm_btn)!!.performClick()
            ModemHome.idle(30000) { wifi()["EncryptionKey"] == "nuova-chiave-2026" }
            // The key goes with the network's security type.
            assertEquals("nuova-chiave-2026", wifi()["EncryptionKey"])
            assertEquals("WPA-PSK AES", wifi()["EncryptionMode"])
            StandIn.server.modemConfigurations.remove(ModemHome.CLI.padStart(12, '0'))
            // The box holds them where its reader reads them.
            assertEquals(listOf("Casa Rossi", "nuova-chiave-2026", "11i"), listOf("SSID", "KeyPassphrase", "BeaconType").map { modem.state["WLANConfiguration:1#New$it"] })
        }
    }

    @Test
    fun aTypedNameOutlivesLeavingTheAppAndComingBack() = ModemStandIn(Vendor.ZteH388X, "admin", "127.44.44.44").apply {
        state["/BBF/DeviceInfo/ProvisioningCode"] = "001-001-${ModemHome.CLI}"
    }.start().pointAppHere().use {
        val activity = ModemHome.connect()
        val fragment = ChangeSsidFragment.newInstance(WiFiChannel.WifiType.Main24)
        activity.onFragmentSelected(fragment)
        val field = { activity.findViewById<EditText>(R.id.ssid_et)!! }
        ModemHome.idle(3000) { activity.findViewById<EditText>(R.id.ssid_et)?.text?.isNotEmpty() == true }
        // The screen's state has come: the field shows the network's name.
        assertTrue(field().text.isNotEmpty())
        field().setText("Casa Rossi")
        // The user switches to another app and back: the screen pauses and resumes.
        listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED).forEach {
            fragment.parentFragmentManager.beginTransaction().setMaxLifecycle(fragment, it).commitNow()
            ModemHome.idle(1000)
        }
        assertEquals("Casa Rossi", field().text.toString())
    }

    @Test
    fun pagesReadTitleFieldOptionsThenOk() = ModemStandIn(Vendor.ZteH388X, "admin", "127.44.44.44").apply {
        state["/BBF/DeviceInfo/ProvisioningCode"] = "001-001-${ModemHome.CLI}"
    }.start().pointAppHere().use {
        val activity = ModemHome.connect()
        listOf(ChangeSsidFragment.newInstance(WiFiChannel.WifiType.Main24) to listOf(R.id.ssid_et, R.id.other_action_none, R.id.other_action_same_name),
            ChangeKeyFragment.newInstance(WiFiChannel.WifiType.Main24) to listOf(R.id.key_et, R.id.other_action_none, R.id.other_action_same_key)).forEach { (fragment, ids) ->
            activity.onFragmentSelected(fragment)
            ModemHome.idle(3000)
            ModemHome.frame(activity)
            val views = (listOf(R.id.selected_title) + ids + R.id.confirm_btn).map { fragment.requireView().findViewById<View>(it) }
            // The other network's option rows show, each with its word.
            views.subList(2, 4).forEach { assertTrue((it as TextView).text.isNotBlank() && it.isShown) }
            val tops = views.map { IntArray(2).also(it::getLocationOnScreen)[1] }
            assertEquals(tops.sorted().distinct(), tops)
            assertTrue(fragment.requireView().findViewById<View>(R.id.clear_text).width > 0)
        }
    }
}
