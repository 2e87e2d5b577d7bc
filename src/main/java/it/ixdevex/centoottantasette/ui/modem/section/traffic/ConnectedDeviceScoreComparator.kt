/*
 * Sorts connected-device entries so the highest score comes first, by parsing each entry's score
 * text to a float before comparing the two values.
 */
package it.ixdevex.centoottantasette.ui.modem.section.traffic


import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse

import java.util.Comparator

// Orders devices by descending score; a score that cannot be parsed counts as 1
class ConnectedDeviceScoreComparator : Comparator<Any> {

    override fun compare(item: Any, anotherItem: Any): Int {
        val otherDevice = anotherItem as GetConnectedDevicesResponse.ConnectedDevices
        val otherScore = runCatching {
            otherDevice.score.toFloat()
        }.getOrDefault(1f)
        val device = item as GetConnectedDevicesResponse.ConnectedDevices
        val score = runCatching { device.score.toFloat() }.getOrNull() ?: 1f
        // The arguments are swapped to get descending order: scores 9.5 and 3 give
        // compareValues(3, 9.5) < 0, so 9.5 sorts first.
        return compareValues(otherScore, score)
    }
}
