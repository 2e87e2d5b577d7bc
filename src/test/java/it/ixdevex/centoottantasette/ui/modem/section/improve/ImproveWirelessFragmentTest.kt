package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.view.View
import android.widget.TextView
import app.api.StandIn
import app.dispatch2.ModemStateStore
import backend.WifiPlusStandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Wi-Fi Plus from the Modem tab: the platform's advice, then the test and the fix of the line's Wi-Fi, polled to their result. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ImproveWirelessFragmentTest {
    @After fun finish() = ModemHome.finish()

    /** Taps the clickable view around the first view of [root] that [match] picks. */
    private fun tap(a: MainActivity, root: () -> View = { a.window.decorView }, match: (View) -> Boolean) {
        val shown = { ModemHome.texts(a); ModemHome.views(root()).firstOrNull(match) }
        ModemHome.idle(20000) { shown() != null }
        var v = shown()
        while (!v!!.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        ModemHome.idle(2000)
    }

    private fun text(t: String): (View) -> Boolean = { (it as? TextView)?.text?.startsWith(t) == true }

    private fun shows(a: MainActivity, t: String): Boolean {
        ModemHome.idle(20000) { ModemHome.texts(a).any { it.startsWith(t) } }
        return ModemHome.texts(a).any { it.startsWith(t) }
    }

    @Test
    fun adviceTestAndFixReachTheirResult() = ModemHome.fritzbox().use {
        val tgu = ModemHome.CLI.padStart(12, '0')
        val plus = StandIn.server.wifiPlus
        plus.advices[tgu] = listOf(WifiPlusStandIn.Advice("BAND_STEERING", 1_700_000_000, listOf(Triple("AA:BB:CC:00:00:09", "telefono", "12"))))
        plus.anomalies[tgu] = mutableListOf(WifiPlusStandIn.Anomaly("INTERFERENCE", "CHANGE_CHANNEL"))
        val a = ModemHome.connect()
        // The operator offers Wi-Fi Plus to every line.
        ModemStateStore.configState.get().modem.configWifiItaltel.apply { mktOfferVisible = true; mktOfferAtDefault = true }
        ModemHome.openSection(a, a.getString(R.string.modem_home_wifi_label))
        ModemHome.tap(a, "Diagnosi")
        tap(a, match = text(a.getString(R.string.modem_wifi_wifi_plus_devices_desc)))
        // The advices load as the screen opens: their row counts them and lists them.
        assertTrue(shows(a, "1"))
        tap(a, match = text(a.getString(R.string.itSuggest_NEW)))
        assertTrue(shows(a, "Sposta il dispositivo sulla rete a 5 GHz"))
        a.onBackPressed()
        tap(a, match = text(a.getString(R.string.suggestTitleOptimizeCoverage)))
        // The test runs on the platform, polled until it reports the anomaly; the fix is polled to its end.
        tap(a, match = text(a.getString(R.string.modem_local_optimization_check)))
        assertTrue(shows(a, "Interferenze sul canale Wi-Fi"))
        tap(a, match = { it.id == R.id.start_command })
        tap(a, { ShadowDialog.getLatestDialog().window!!.decorView }, text("Modem local optimization enable"))
        assertTrue(shows(a, a.getString(R.string.modem_local_optimization_completed)))
        assertTrue(plus.anomalies.getValue(tgu).isEmpty())
    }

    @Test
    fun optimizedOperationsShowAgainAfterRestore() = ModemHome.fritzbox().use {
        val a = ModemHome.connect()
        // The history of a line with no operations, as Wi-Fi Plus opens it with its result.
        a.onFragmentSelected(ImproveOptimizedCompleteFragment.newInstance(ListCustomerOperationResponse()))
        assertTrue(shows(a, a.getString(R.string.wifi_improve_optimized_label)))
        // The system ends the app in the background and then restores the activity, and the history with it, from the saved state.
        val restored = ModemHome.restore(a)
        assertTrue(shows(restored, a.getString(R.string.wifi_improve_optimized_label)))
    }
}
