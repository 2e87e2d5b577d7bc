package app.wifi

import coverage.map.CoverageMapData

/**
 * Singleton-style holder of shared lists and a map.
 */
object WifiScanState {
    /**
     * All callers share these same collection instances for the life of the process.
     */
    val deviceList: ArrayList<Device> = ArrayList()
    val deviceMap: LinkedHashMap<String, Device> = LinkedHashMap()
    var coverageResults: List<CoverageMapData.Floor.Wall> = ArrayList()
    val scanResults: ArrayList<WifiPoint> = ArrayList()
    val pendingRepeaters: ArrayList<WifiPoint> = ArrayList()
}
