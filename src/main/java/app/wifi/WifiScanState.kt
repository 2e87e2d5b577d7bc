package app.wifi

import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView
import it.ixdevex.centoottantasette.ui.wizard.coverage.view.ModemAndRepeaterView

/**
 * Singleton-style holder of shared lists and a map.
 */
object WifiScanState {
    /**
     * All callers share these same collection instances for the life of the process.
     */
    val deviceList: ArrayList<ModemAndRepeaterView> = ArrayList()
    val deviceMap: LinkedHashMap<String, WifiCoverageResultUi> = LinkedHashMap()
    var walls: MutableList<CoverageMapData.Floor.Wall> = ArrayList()
    val scanResults: ArrayList<CoverageRoomView> = ArrayList()
    /** The room views placed on the coverage map's board: the list above, under the name the map screens use. */
    val roomViews: ArrayList<CoverageRoomView> get() = scanResults
    /** The same rooms again, under the name that the board's touch and scroll handlers and the rename read. */
    val pendingRepeaters: ArrayList<CoverageRoomView> get() = scanResults
}
