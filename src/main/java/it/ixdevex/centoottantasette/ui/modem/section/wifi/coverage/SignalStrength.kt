/*
 * Averages the hosts' signalStrength, rounded to the nearest Int; an empty list gives 0, because
 * average() would be NaN.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import kotlin.math.roundToInt

fun averageSignalStrength(hostInfo: List<AGHostInfo>): Int {
    if (hostInfo.isEmpty()) {
        return 0
    }
    return (hostInfo
        .map { it.signalStrength }).average()
        .roundToInt()
}
