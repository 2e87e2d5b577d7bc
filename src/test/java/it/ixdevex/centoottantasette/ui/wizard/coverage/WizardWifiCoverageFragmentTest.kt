package it.ixdevex.centoottantasette.ui.wizard.coverage

import it.ixdevex.centoottantasette.ui.modem.ModemHome
import android.content.Intent
import android.view.View
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.ui.other.FragmentModalActivity
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.ModemStateStore
import app.api.StandIn
import app.wifi.RepeaterInfoUi
import app.wifi.WifiCoverageResultUi
import app.wifi.WifiScanState
import coverage.map.CoverageMapData
import coverage.map.CoverageMapData.Floor.Room
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WizardWifiCoverageFragmentTest {
    private fun WizardActivity.shown(text: Int) = ModemHome.views(window.decorView).filter { it is TextView && it.isShown && it.text == getString(text) }.toList()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @After
    fun reset() {
        ModemStateStore.lineState.release()
        WifiScanState.deviceList.clear()
        ModemHome.finish()
    }

    @Test
    fun modemPlacedOnThePlanCoversItsRoomAndTheMeasuresStandBesideTheSimulation() = ModemHome.fritzbox().use {
        // The modem found on the line (the comparison reads its state) and a measure of another room than the
        // plan's, as the Wi-Fi section's coverage test saves it. The board's endless animation runs frame by frame.
        ModemHome.connect()
        val app = ApplicationProvider.getApplicationContext<TimModemApplication>()
        app.appComponent.modemFilesProvider.get().fileProvider.writeJson(ModemFiles.CoverageMeasures(listOf(CoverageMeasure("Cucina",
            CoverageMeasure.Measure(-48), CoverageMeasure.Measure(-61)))), ModemFiles.FileNames.coverageMeasuresFileName(ModemHome.CLI))
        val activity = openCoverageWizardOnOneRoom(app)
        idle()
        activity.shown(R.string.wizard_wifi_coverage_simulation_map_place_modem).single().performClick()
        idle()
        activity.shown(R.string.wizard_wifi_coverage_simulation_map_start_coverage).single().performClick()
        idle()
        assertTrue(activity.shown(R.string.wizard_wifi_coverage_simulation_map_result_info_title_ok).isNotEmpty())
        var card = activity.shown(R.string.wizard_wifi_coverage_test_vs_simulation_card_title).single()
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        val modal = Robolectric.buildActivity(FragmentModalActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        repeat(5) { ModemHome.frame(modal) }
        val texts = ModemHome.texts(modal)
        // The measured room with its measure, the plan's room with its simulated levels (2.4 and 5 GHz).
        assertTrue(texts.toString(), listOf("Cucina", "-48", "-61").all { it in texts } &&
            texts.drop(texts.indexOf("Salotto")).take(5).count { it.startsWith("-") } == 2)
    }

    @Test
    fun repeaterOverEthernetInTheTestAndTheSimulationStandsOnceWithBothRooms() {
        // The line's repeater 1, linked over Ethernet in Cucina (named as the view model names it), and the
        // simulation's repeater 1 over Ethernet in Salotto.
        StandIn.useThisTestsGraph()
        WifiScanState.deviceMap["Salotto"] = WifiCoverageResultUi(arrayListOf(-50), arrayListOf(-60), true, arrayListOf(RepeaterInfoUi(1, true)))
        val app = ApplicationProvider.getApplicationContext<TimModemApplication>()
        val intent = Intent(app, FragmentModalActivity::class.java)
            .putExtra("extra_fragment", CoverageTestVsSimulationFragment::class.java.name)
        val modal = Robolectric.buildActivity(FragmentModalActivity::class.java, intent).setup().get()
        val fragment = modal.supportFragmentManager.fragments.filterIsInstance<CoverageTestVsSimulationFragment>().single()
        fragment.setState(CoverageTestVsSimulationViewModel.ViewState.Content(emptyList(),
            listOf(DeviceLocation("Modem", "Salotto", null), DeviceLocation("R1Eth", "Cucina", true))))
        repeat(5) { ModemHome.frame(modal) }
        val texts = ModemHome.texts(modal)
        WifiScanState.deviceMap.clear()
        assertEquals(texts.toString(), listOf("R1 Eth", "Cucina", "Salotto"), texts.dropWhile { !it.startsWith("R1") }.take(3))
        assertEquals(texts.toString(), 1, texts.count { it.startsWith("R1") })
    }
}

/** The coverage wizard on the plan that the coverage map screen saves for the line: one room of 20 m² in the board's middle. */
internal fun openCoverageWizardOnOneRoom(app: TimModemApplication): WizardActivity {
    val room = Room("Salotto", Room.RoomStart(17, 17), Room.RoomEnd(23, 23))
    app.appComponent.modemFilesProvider.get().saveCoverageMapData(
        CoverageMapData(floors = listOf(CoverageMapData.Floor(rooms = mutableListOf(room), metriQuadri = 20))),
        ModemStateStore.lineState.get().cli)
    val intent = Intent(app, WizardActivity::class.java).putExtra("wizard_state", WizardState.WifiCoverageWizard)
    return Robolectric.buildActivity(WizardActivity::class.java, intent).setup().get()
}
