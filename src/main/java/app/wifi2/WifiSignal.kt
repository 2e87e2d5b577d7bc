/*
 * Maps a Wi-Fi RSSI in dBm to a 0–4 bar level, its drawable and an Italian quality label, plus
 * null-to-zero helpers.
 */
package app.wifi2

import it.ixdevex.centoottantasette.R
import kotlin.math.max

object WifiSignal {

    val WIFI_LEVEL_ICONS: IntArray = intArrayOf(
        R.drawable.wifi_level_0,
        R.drawable.wifi_level_1,
        R.drawable.wifi_level_2,
        R.drawable.wifi_level_3,
        R.drawable.wifi_level_4
    )

    /**
     * For example, -70 gives 2 and -95 gives 0, while 0 or above gives -1.
     */
    fun signalLevel(rssi: Int): Int = when {
        rssi in -88..-78 -> 1
        rssi in -77..-67 -> 2
        rssi in -66..-56 -> 3
        rssi in -55..-1 -> 4
        rssi <= -89 -> 0
        else -> -1
    }

    fun signalQuality(rssi: Int): String =
        when {
            rssi in -87..-78 -> "Scarsa"
            rssi in -77..-67 -> "Buona"
            rssi in -66..-56 -> "Ottima"
            rssi in -55..-1 -> "Ottima"
            // Catches -88 and anything below, since the first range starts at -87.
            rssi < 0 -> "Scarsa"
            else -> "Scarsa"
        }

    fun iconForRssi(rssi: Int): Int {
        // max turns the -1 for non-negative RSSI into index 0, keeping the lookup within the five
        // icons.
        val level = max(0, signalLevel(rssi))
        return WIFI_LEVEL_ICONS[level]
    }

    fun intOrZero(value: Int?): Int = if (value != null) value else 0

    fun floatOrZero(value: Float?): Float = if (value != null) value else 0f

}
