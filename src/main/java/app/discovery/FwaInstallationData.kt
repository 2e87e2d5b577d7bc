/*
 * Holds one installation's signal readings, cell and network details, band list and highest
 * supported technology, each defaulting to empty.
 */
package app.discovery

import java.util.ArrayList

data class FwaInstallationData(
    var sinr: String = "",
    var rsrp: String = "",
    var rssi: String = "",
    var cellId: String = "",
    var networkType: String = "",
    val bandList: List<Int> = ArrayList(),
    val maxTechnologySupported: String = "",
)
