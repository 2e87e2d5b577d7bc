package it.ixdevex.centoottantasette.ui.modem.section.line

import android.widget.TextView
import app.api.StandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.ModemStandIn
import standin.Vendor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LineStatusModemFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun lineSectionShowsTheModemsRateAndOffersTheSlowInternetWizard() {
        ModemHome.fritzbox().use {
            it.state["WANDSLInterfaceConfig:1#NewDownstreamCurrRate"] = "50000"
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home line")
            // The DSL rate that the modem reports, in kbps, shown in Mbps.
            assertEquals("50.0M", activity.findViewById<TextView>(R.id.downlink_tv)!!.text.toString())
            // The tooltip lies in its container, which shows it only when asked (hidden at first).
            assertFalse(activity.findViewById<android.view.View>(R.id.modem_line_status_tooltip)!!.isShown)
            // A FRITZ!Box runs no line test: the test button (the user taps its word) opens the slow-internet wizard instead.
            ModemHome.views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Test velocità" }.performClick()
            assertEquals(WizardState.TestSlowInternetWizard, shadowOf(activity).nextStartedActivity.getSerializableExtra("wizard_state"))
        }
    }

    @Test
    fun modemImageOfAnFtthLineThroughAnOntOpensItsTooltip() = ModemStandIn(Vendor.ZteH388X, "admin", "127.44.44.47").apply {
        state["/BBF/DeviceInfo/ProvisioningCode"] = "001-001-${ModemHome.CLI}"
    }.start().pointAppHere().use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, "Modem home line")
        // The H388X's upstream is its WAN Ethernet port (to the ONT): its image is the ONT's, whose tap shows the tooltip.
        activity.findViewById<android.view.View>(R.id.modem_img)!!.performClick()
        assertTrue(activity.findViewById<android.view.View>(R.id.modem_line_status_tooltip)!!.isShown)
        assertTrue(activity.getString(R.string.line_status_modem_tooltip_ont_ftth_description) in ModemHome.texts(activity))
    }

    @Test
    fun lineTestButtonOpensTheSpeedTestPageWhoseSpeedsTheLineShows() {
        StandIn.server.veloxTests.clear() // the shared back end keeps the earlier tests' runs
        // The Sagemcom AGGPON, provisioned for the line, runs the line's TR-143 test.
        ModemStandIn(Vendor.Sagemcom, "admin", "127.45.5.165").apply {
            state["Device.DeviceInfo.ProvisioningCode"] = "001-001-${ModemHome.CLI}"
        }.start().pointAppHere().use {
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home line")
            activity.findViewById<TextView>(R.id.start_test_tv)!!.performClick()
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(TestVeloxActivity::class.java.name, started.intent.component?.className)
            val velox = Robolectric.buildActivity(TestVeloxActivity::class.java, started.intent).setup().get()
            ModemHome.idle(15000) { "AVVIA TEST" in ModemHome.texts(velox) }
            ModemHome.tap(velox, "AVVIA TEST")
            val tests = StandIn.server.veloxTests
            ModemHome.idle(30000) { tests.size == 2 && tests.all { t -> t.esito == "OK" } }
            ModemHome.idle(3000)
            // Back from the page, the run's speeds come back to the line status.
            velox.onBackPressed()
            shadowOf(activity).receiveResult(started.intent, shadowOf(velox).resultCode, shadowOf(velox).resultIntent)
            ModemHome.idle(5000)
            val down = String.format("%.2f Mbps", tests.first { t -> t.tipoTest == "Download" }.risultato.toFloat())
            assertTrue(ModemHome.texts(activity).toString(), ModemHome.texts(activity).any { t -> down in t })
        }
    }
}
