package it.ixdevex.centoottantasette.ui.wizard.coverage

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.dispatch2.ModemStateStore
import app.wifi.WifiScanState
import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.modem.section.line.LineWizardClickListener
import it.ixdevex.centoottantasette.ui.wizard.coverage.view.ModemAndRepeaterView
import kotlin.math.log10
import kotlin.math.sqrt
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

    @JvmField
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

    /** Which of the result card's two sections is open; at most one is. */
    class ExpansionState(@JvmField val firstExpanded: Boolean, @JvmField val secondExpanded: Boolean)

    /** The result card's verdict: every room covered on the chosen band, or not. */
    class ResultInfo(@JvmField val coverageOk: Boolean)

    class ButtonsState(val isAddRepeaterEnabled: Boolean, val isRemoveRepeaterEnabled: Boolean)

    /** What the board's buttons may do once the modem is placed. */
    class SimulationData(val buttonsState: ButtonsState)

    /** Which suggestions the result shows: add a repeater, move the repeaters, move the modem. */
    class Toolbar(val warning: Boolean, val moveRepeater: Boolean, val moveModem: Boolean)

    /** The result: its title and subtitle, each room with the band that covers it, the suggestions. */
    class SimulationState(val title: String, val subtitle: String, val bands: List<Pair<String, WifiBand>>, val toolbar: Toolbar)

    /** A repeater placed on the board, numbered from 1 in the order of placing. */
    class Repeater(val numRepeater: Int, val position: Point, val isEthernet: Boolean)

    @JvmField
    val expansionState = MutableLiveData(ExpansionState(false, false))
    @JvmField
    val resultInfo = MutableLiveData<ResultInfo>()
    val simulationState = MutableLiveData<SimulationState>()
    val simulationData = MutableLiveData<SimulationData?>()
    val isEyeClosed = MutableLiveData(false)
    val isStartCoverageEnable = MutableLiveData(false)
    val selectedWifiBand = MutableLiveData(WifiBand.GHz24)
    /** The board's tooltip; its close button hides it. */
    @JvmField
    val popupVisible = MutableLiveData(true)
    val tooltipCloseClick = LineWizardClickListener(this, 1)
    /** The line's floor plan, drawn in the coverage map screens. */
    val coverageMapData = MutableLiveData(modemFiles.loadCoverageMapData(ModemStateStore.lineState.get().cli))
    /** The modem's place on the board, in pixels, as its view reports it. */
    val modemPosition = MutableLiveData<Point>()
    val devicePositions = arrayListOf<Point>()
    val repeaters = arrayListOf<Repeater>()

    /** The floor plan can only be drawn once the modem tab has read the modem. */
    val isModemStateError: Boolean
        get() = modemManager.modemStateSubject.value is ModemState.Error

    private val coverageStarter = Observer<SimulationMapState> { if (it == SimulationMapState.START_COVERAGE) endCoverage() }

    init {
        simulationMapState.observeForever(coverageStarter)
        // The board shows once the line has a floor plan with its size.
        showChessBoard.value = coverageMapData.value?.let { !it.hasSingleFloorWithoutRooms() && !it.hasEmptyFirstFloor() } == true
    }

    override fun onCleared() {
        simulationMapState.removeObserver(coverageStarter)
        super.onCleared()
    }

    fun selectWifiBand(band: WifiBand) {
        selectedWifiBand.value = band
        if (simulationMapState.value == SimulationMapState.END_COVERAGE) endCoverage()
    }

    /** Places a repeater (Wi-Fi or cabled) in the board's middle, after the others. */
    fun addRepeater(board: ChessBoardView, isEthernet: Boolean) {
        val num = (repeaters.maxOfOrNull { it.numRepeater } ?: 0) + 1
        val rect = Rect().also { board.getGlobalVisibleRect(it) }
        WifiScanState.deviceList.forEach { it.deselect() }
        val view = ModemAndRepeaterView(board.context, board.squareDimen, rect, "Repeater $num", false, num, isEthernet)
        view.initView()
        view.setIsStartCoverageEnableLiveData(isStartCoverageEnable)
        WifiScanState.deviceList.add(view)
        board.addView(view)
        repeaters.add(Repeater(num, view.position, isEthernet))
        refreshSimulation()
    }

    /** The last repeater is taken up again ([editing]) or put down at [position]. */
    fun updateRepeaters(editing: Boolean, position: Point, refresh: Boolean) {
        isStartCoverageEnable.value = !editing
        devicePositions.add(position)
        if (refresh) refreshSimulation()
    }

    /** Reads the devices on the board again: the buttons follow, and a placed modem starts the simulation. */
    fun refreshSimulation() {
        val modem = WifiScanState.deviceList.firstOrNull { it.isModem }
        modemPosition.value = modem?.position
        devicePositions.clear()
        WifiScanState.deviceList.mapTo(devicePositions) { it.position }
        isStartCoverageEnable.value = modem != null
        simulationData.value = modem?.let { SimulationData(ButtonsState(repeaters.size < MAX_REPEATERS, repeaters.isNotEmpty())) }
        simulationMapState.value = if (modem == null) SimulationMapState.INIT else SimulationMapState.START_SIMULATION
    }

    /** The level that reaches the room's middle on [band] from the nearest device, in dBm (free space). */
    private fun roomLevel(room: CoverageMapData.Floor.Room, band: WifiBand, metersPerSquare: Double, square: Int): Double {
        val cx = (room.start.posX + room.end.posX) / 2.0
        val cy = (room.start.posY + room.end.posY) / 2.0
        val squares = devicePositions.minOfOrNull { p ->
            val dx = p.x.toDouble() / square - cx
            val dy = p.y.toDouble() / square - cy
            sqrt(dx * dx + dy * dy)
        } ?: return Double.NEGATIVE_INFINITY
        val meters = (squares * metersPerSquare).coerceAtLeast(1.0)
        return LEVEL_AT_1M - 20 * log10(meters) - if (band == WifiBand.GHz5) LOSS_5GHZ else 0.0
    }

    /** Measures each room of the plan on the chosen band and shows the result. */
    private fun endCoverage() {
        val floor = coverageMapData.value?.floors?.firstOrNull() ?: return
        val band = selectedWifiBand.value ?: WifiBand.GHz24
        // The board is 40 squares across.
        val square = (((WifiScanState.deviceList.firstOrNull()?.parent as? View)?.width ?: 0) / 40).coerceAtLeast(1)
        val cells = floor.rooms.sumOf { (it.end.posX - it.start.posX) * (it.end.posY - it.start.posY) }.coerceAtLeast(1)
        val metersPerSquare = if (floor.metriQuadri > 0) sqrt(floor.metriQuadri.toDouble() / cells) else 1.0
        val threshold = if (band == WifiBand.GHz5) THRESHOLD_5GHZ else THRESHOLD_24GHZ
        val covered = floor.rooms.filter { roomLevel(it, band, metersPerSquare, square) >= threshold }
        val ok = covered.size == floor.rooms.size
        resultInfo.value = ResultInfo(ok)
        // Each room's simulated levels and the devices in it, as the comparison with the measures reads them.
        fun Point.inRoom(room: CoverageMapData.Floor.Room) = x / square in room.start.posX until room.end.posX && y / square in room.start.posY until room.end.posY
        WifiScanState.deviceMap.clear()
        floor.rooms.forEach { room ->
            WifiScanState.deviceMap[room.name] = app.wifi.WifiCoverageResultUi(
                arrayListOf(roomLevel(room, WifiBand.GHz24, metersPerSquare, square).toInt()),
                arrayListOf(roomLevel(room, WifiBand.GHz5, metersPerSquare, square).toInt()),
                modemPosition.value?.inRoom(room) == true,
                repeaters.filter { it.position.inRoom(room) }.mapTo(arrayListOf()) { app.wifi.RepeaterInfoUi(it.numRepeater, it.isEthernet) })
        }
        simulationState.value = SimulationState(
            "${covered.size}/${floor.rooms.size}",
            floor.rooms.filterNot { it in covered }.joinToString { it.name },
            covered.map { it.name to band },
            Toolbar(!ok && repeaters.size < MAX_REPEATERS, !ok && repeaters.isNotEmpty(), !ok && repeaters.isEmpty()),
        )
        simulationMapState.value = SimulationMapState.END_COVERAGE
    }

    companion object {
        const val MAX_REPEATERS = 3
        /** Free-space level one metre from a device, and the extra loss of the 5 GHz band. */
        const val LEVEL_AT_1M = -40.0
        const val LOSS_5GHZ = 6.0
        /** A room counts as covered from this level up. */
        const val THRESHOLD_24GHZ = -70.0
        const val THRESHOLD_5GHZ = -75.0
    }
}
