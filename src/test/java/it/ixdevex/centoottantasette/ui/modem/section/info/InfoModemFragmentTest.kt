package it.ixdevex.centoottantasette.ui.modem.section.info

import android.widget.TextView
import app.api.StandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.ModemStandIn
import standin.Vendor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class InfoModemFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun modemBoxOpensTheModemsInfo() {
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            activity.findViewById<android.view.View>(R.id.modem_box)!!.performClick()
            ModemHome.idle(3000)
            assertEquals("AVM0000001", activity.findViewById<TextView>(R.id.modem_info_serial_number)!!.text.toString())
            assertEquals("154.07.57", activity.findViewById<TextView>(R.id.modem_info_software_version)!!.text.toString())
            // The config's gestioneReboot shows the restart row.
            assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.modem_info_restart_layout)!!.visibility)
            // The rows hold their own views (a word, a value), so each has a size, on the page that scrolls.
            val page = activity.findViewById<android.view.View>(R.id.main_layout)!!
            for (id in listOf(R.id.modem_info_site_layout, R.id.modem_info_restart_layout, R.id.modem_config_layout)) {
                val row = activity.findViewById<android.view.ViewGroup>(id)!!
                assertTrue(activity.resources.getResourceEntryName(id), row.height > 0 && row.childCount > 0 && generateSequence(row.parent) { it.parent }.any { it === page })
            }
            // The row asks first; its confirm restarts the line's modem through the operator's remote management.
            StandIn.server.reboots.clear()
            activity.findViewById<android.view.View>(R.id.modem_info_restart_layout)!!.performClick()
            ModemHome.idle(2000)
            val confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
            (-3..-1).mapNotNull { confirm.getButton(it) }.first { it.text.toString() == activity.getString(R.string.restart_ok_action) }.performClick()
            ModemHome.idle(5000) { StandIn.server.reboots.isNotEmpty() }
            assertEquals(listOf(ModemHome.CLI.padStart(12, '0')), StandIn.server.reboots.map { it.tgu })
        }
    }

    /** Taps [row], then the button [button] of the popup it shows, and runs the app until [done] and the app's answer shows (a popup of its own, which a later row's popup must not race). */
    private fun confirm(activity: android.app.Activity, row: Int, button: Int, done: () -> Boolean) {
        activity.findViewById<android.view.View>(row)!!.performClick()
        ModemHome.idle(2000)
        val popup = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        (-3..-1).mapNotNull { popup.getButton(it) }.first { it.text.toString() == activity.getString(button) }.performClick()
        ModemHome.idle(10000) { done() && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() !== popup }
    }

    @Test
    fun sagemcomShowsUptimeUpnpResetAndUpdateRowsAndTheirJobsReachTheModem() = ModemStandIn(Vendor.Sagemcom, "admin", "127.44.44.44").apply {
        state["Device.DeviceInfo.ProvisioningCode"] = "001-001-${ModemHome.CLI}"
    }.start().pointAppHere().use { modem ->
        val tgu = ModemHome.CLI.padStart(12, '0')
        StandIn.server.modemConfigurations[tgu] = modem.vendor.protocol.platformWifi(modem)!! // the platform manages the line's modem
        val activity = ModemHome.connect()
        activity.findViewById<android.view.View>(R.id.modem_box)!!.performClick()
        ModemHome.idle(3000)
        for (id in listOf(R.id.modem_info_power_on_layout, R.id.modem_info_upnp_layout, R.id.modem_info_reset_psw_layout, R.id.modem_info_update_layout))
            assertTrue(activity.resources.getResourceEntryName(id), activity.findViewById<android.view.View>(id)!!.isShown)
        // Up past the config's threshold: the power-on row suggests the restart.
        StandIn.server.reboots.clear()
        confirm(activity, R.id.modem_info_power_on_layout, R.string.restart_ok_action) { StandIn.server.reboots.isNotEmpty() }
        assertEquals(listOf(tgu), StandIn.server.reboots.map { it.tgu })
        confirm(activity, R.id.modem_info_upnp_layout, R.string.ok) { modem.state["Device.UPnP.Device.UPnPIGD"] == "0" }
        assertEquals("0", modem.state["Device.UPnP.Device.UPnPIGD"])
        confirm(activity, R.id.modem_info_update_layout, R.string.ok) { modem.state["Device.DeviceInfo.SoftwareVersion"] == "SG1.2" }
        assertEquals("SG1.2", modem.state["Device.DeviceInfo.SoftwareVersion"])
        // The reset sets the modem's password, which its popup names.
        val message = { (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString() }
        confirm(activity, R.id.modem_info_reset_psw_layout, R.string.reset_ok_action) { message().endsWith("tim${ModemHome.CLI}.") }
        StandIn.server.modemConfigurations.remove(tgu)
        assertEquals("tim${ModemHome.CLI}", modem.adminPassword)
        assertTrue(message(), message().endsWith("tim${ModemHome.CLI}."))
    }
}
