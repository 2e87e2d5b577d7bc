/*
 * Bundles per-band RSSI averages, modem placement flag and repeater entries.
 */
package app.wifi

data class WifiCoverageResultUi(
    val averageRssi24: ArrayList<Int>,
    val averageRssi5: ArrayList<Int>,
    val isModemInside: Boolean,
    val listOfRepeaterInfoUi: ArrayList<RepeaterInfoUi>
)
