package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.util.ContextProvider
import it.ixdevex.centoottantasette.wifitest.service.UdpSpeedTestService
import app.api.StandIn
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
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
class SlowInternetRunTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun theRunGoesFromTheWifiSpeedTestThroughThePingsTheVeloxTestAndTheSpeedTestsToTheReportAndTheAdvice() {
        StandIn.server.veloxTests.clear() // the shared back end keeps the earlier tests' runs
        // The wizard refuses a FRITZ!Box (NOT_SUPPORTED_MODEM); the Sagemcom AGGPON, provisioned for the line, it tests.
        val modem = ModemStandIn(Vendor.Sagemcom, "admin", "127.45.5.164").apply {
            state["Device.DeviceInfo.ProvisioningCode"] = "001-001-${ModemHome.CLI}"
        }.start().pointAppHere()
        // The host's part: the phone's Wi-Fi got its address from the modem's DHCP, so the modem is its gateway.
        val gateway = ByteBuffer.wrap(InetAddress.getByName(modem.address).address).order(ByteOrder.LITTLE_ENDIAN).int
        shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo().apply { this.gateway = gateway })
        // The system's part at the process start: the manifest's context holder, which the wizard's texts read.
        Robolectric.setupContentProvider(ContextProvider::class.java)
        val main = ModemHome.connect()
        main.onItemClick(Action.Wizard("action_wizard", WizardState.TestSlowInternetWizard))
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ModemHome.idle(3000)
        // The host's part: the Wi-Fi speed test's bound service, as the system would create it.
        val udp = Intent(wizard, UdpSpeedTestService::class.java)
        shadowOf(wizard.application).setComponentNameAndServiceForBindServiceForIntent(udp, ComponentName(wizard, UdpSpeedTestService::class.java),
            Robolectric.buildService(UdpSpeedTestService::class.java, udp).create().get().onBind(udp))
        val start = ModemHome.views(wizard.window.decorView).first { it is Button && it.isShown } as Button
        start.performClick()
        ModemHome.idle(1000)
        assertEquals(wizard.getString(R.string.wizard_slow_internet_operation_test_on_going), start.text.toString())

        // After the Wi-Fi signal, the modem read on the LAN passes its internet check (the back end's page), so the
        // run goes on to the Wi-Fi speed test, which starts its service.
        ModemHome.idle(6000) { shadowOf(wizard.application).peekNextStartedService() != null }
        assertEquals(UdpSpeedTestService::class.java.name, shadowOf(wizard.application).nextStartedService?.component?.className)
        // The modem ping (the ping program's stand-in, on the DHCP gateway: the modem) passes, so the run goes on to
        // the velox test on the back end, whose speed the line card shows.
        val vm = (wizard.supportFragmentManager.fragments.first { it is TestWizardFragment } as TestWizardFragment).getViewModel()
        ModemHome.idle(120000) { vm.lineCard.value?.speed?.endsWith("M") == true }
        val velox = StandIn.server.veloxTests.last()
        assertEquals("OK", velox.esito)
        assertEquals("${BigDecimal(velox.risultato).setScale(1, RoundingMode.UP)}M", vm.lineCard.value!!.speed)
        // The internet ping (the first configured service, this server's host), judged on the configured thresholds,
        // shows in the internet card.
        ModemHome.idle(120000) { vm.statusCard.value?.ping != null }
        assertEquals("Back end", vm.statusCard.value!!.pingService)
        assertTrue(vm.statusCard.value!!.ping!!.endsWith("ms"))
        // The download of the back end's test file (its stand-in sends it at the line's pace; three passes on this
        // FTTH line) shows its rate in the internet card, then the upload to it.
        fun texts() = ModemHome.views(wizard.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }.toList()
        ModemHome.idle(60000) { vm.statusCard.value?.upload != null }
        ModemHome.idle(100)
        // The rate in Mbit/s rounded up to one decimal: at or above its Kbit/s, by at most that decimal.
        val download = texts().first { it.startsWith("≥ ") && it.endsWith("M") }
        val mbit = BigDecimal(download.removePrefix("≥ ").removeSuffix("M"))
        val kbit = BigDecimal(vm.resultState.downspeed).movePointLeft(3)
        assertTrue(download, mbit.scale() == 1 && mbit >= kbit && mbit <= kbit + BigDecimal("0.1"))
        assertTrue(vm.resultState.upspeed > 0 && texts().contains(vm.statusCard.value!!.upload!!))
        // The run's end sends its report, with the speeds it measured, to monitoring (RegMan), and gives its advice:
        // the worst part is the line (its velox result is below the line's speed).
        ModemHome.idle(10000) { !vm.subtitle.value.isNullOrEmpty() }
        ModemHome.idle(100)
        // The advice shows in the operation description's subtitle, the footer offers the result, the button a new run.
        assertTrue(StandIn.server.events.any { it.system == "regman" && it.body.contains("<downSpeed>${vm.resultState.downspeed}</downSpeed>") &&
            it.body.contains("<upSpeed>${vm.resultState.upspeed}</upSpeed>") })
        val shown = ModemHome.views(wizard.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()
        assertTrue(shown.contains("${wizard.getString(R.string.wizard_slow_internet_operation_final_description_yellow)} " +
            "${wizard.getString(R.string.wizard_slow_internet_operation_final_description_linea)}\n"))
        assertTrue(shown.contains(wizard.getString(R.string.wizard_slow_internet_label_result_show)))
        assertEquals(wizard.getString(R.string.wizard_slow_internet_operation_test_repeat), start.text.toString())
        assertTrue(start.isShown && start.isEnabled)
        modem.close()
    }
}
