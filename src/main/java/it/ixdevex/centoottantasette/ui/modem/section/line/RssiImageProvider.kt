package it.ixdevex.centoottantasette.ui.modem.section.line

import android.net.wifi.WifiManager
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

/**
 * The Wi-Fi signal icon of this device for the line diagram, read from the current RSSI each time
 * it is asked (five levels, on the 5 GHz or the 2.4 GHz icon set).
 */
class RssiImageProvider(
    private val wifiInfoProvider: WifiStateMonitor,
    private val is5ghz: Boolean
) : () -> Int? {
    override fun invoke(): Int? {
        val icons = if (is5ghz) LineTestAvailability.wifi5GhzIcons else LineTestAvailability.wifi24GhzIcons
        @Suppress("DEPRECATION")
        val level = WifiManager.calculateSignalLevel(wifiInfoProvider.getRssi(), icons.size)
        return icons[level.coerceIn(0, icons.size - 1)]
    }
}
