package it.ixdevex.centoottantasette.ui.wizard.coverage

import it.ixdevex.centoottantasette.ui.modem.ModemHome
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import app.wifi.WifiScanState
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class RepeaterPlacementTest {
    private fun texts(v: View) = ModemHome.views(v).filterIsInstance<TextView>()

    private fun View.tap(text: String) { texts(this).single { it.isShown && it.text == text }.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    @After
    fun reset() {
        ModemStateStore.lineState.release()
        WifiScanState.deviceList.clear()
    }

    @Test
    fun aWifiRepeaterAddedFromTheMenuStandsOnThePlanBesideTheModem() {
        ShadowChoreographer.setPaused(true)
        StandIn.useThisTestsGraph()
        StandIn.useConfigOf()
        val app = ApplicationProvider.getApplicationContext<TimModemApplication>()
        val screen = openCoverageWizardOnOneRoom(app).window.decorView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.tap(app.getString(R.string.wizard_wifi_coverage_simulation_map_place_modem))
        screen.tap(app.getString(R.string.wizard_wifi_coverage_simulation_map_add_repeater))
        // The menu asks which repeater: the user picks the Wi-Fi one
        shadowOf(app).latestPopupWindow.contentView.tap(app.getString(R.string.wizard_wifi_coverage_simulation_map_add_repeater_wifi))
        assertEquals(listOf(true, false), WifiScanState.deviceList.map { it.isModem })
        assertEquals(true, texts(screen).any { it.isShown && it.text == "Repeater 1" })
    }
}
