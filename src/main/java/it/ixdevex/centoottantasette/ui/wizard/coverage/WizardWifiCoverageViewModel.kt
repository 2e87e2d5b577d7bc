package it.ixdevex.centoottantasette.ui.wizard.coverage

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.NavigationTestCase
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

/**
 * State of the Wi-Fi coverage wizard: the simulation map's step, the board's visibility, the
 * scanned rooms' list and where the wizard goes next. WizardWifiCoverageFragment observes it.
 */
class WizardWifiCoverageViewModel(
    val modemFiles: ModemFiles,
    val modemManager: ModemManager,
    val wifiStateMonitor: WifiStateMonitor,
) : BaseViewModel() {

    /** The steps of the simulation map, from the start to the end of a coverage measurement. */
    enum class SimulationMapState { INIT, START_SIMULATION, START_COVERAGE, END_COVERAGE }

    /** Set by the fragment: closes the wizard once the activity it starts returns. */
    lateinit var registerCloseActivity: ActivityResultLauncher<Intent>

    val simulationMapState = MutableLiveData(SimulationMapState.INIT)
    val navigationTestCase = MutableLiveData<NavigationTestCase>()
    /** True while a measurement is being analysed. */
    val analysisState = MutableLiveData(false)
    /** The measured rooms, by their tag. */
    val coverage = MutableLiveData<List<String>>()
    /** An action for the fragment's handleAction, such as "go_to_tab_modem". */
    val action = MutableLiveData<String>()
    /** The rooms' names in the order of the scanned list. */
    val floorList = MutableLiveData<List<String>>(emptyList())
    val showChessBoard = MutableLiveData(false)

    /** The scanned room at [position] is renamed to [key]. */
    fun onScanListItemUpdated(key: String, position: Int) {
        floorList.value = floorList.value.orEmpty().toMutableList().apply {
            if (position in indices) set(position, key) else add(key)
        }
    }

    /** The scanned room at [position] is chosen: its coverage is measured on the board. */
    fun onScanListItemSelected(key: String, position: Int) {
        coverage.value = coverage.value.orEmpty().filter { it != key } + key
        showChessBoard.value = true
        simulationMapState.value = SimulationMapState.START_COVERAGE
    }

    /** After an error the wizard goes back to its start. */
    fun onErrorDialogDismissed() {
        analysisState.value = false
        simulationMapState.value = SimulationMapState.INIT
    }

    /** After a warning the measurement goes on, on the board. */
    fun onWarningDialogDismissed() {
        showChessBoard.value = true
    }

    /** The last measurement is dropped and measured again. */
    fun onMeasurementRepeatClicked() {
        coverage.value = coverage.value.orEmpty().dropLast(1)
        analysisState.value = false
        simulationMapState.value = SimulationMapState.START_COVERAGE
        navigationTestCase.value = NavigationTestCase.TestCoverage
    }
}
