package it.ixdevex.centoottantasette.extensions

import androidx.annotation.DrawableRes
import it.ixdevex.centoottantasette.R

/** The signal icon of a Wi-Fi RSSI (dBm), in four bands from weak to strong. */
object SignalColors {

    @DrawableRes
    fun signalIcon(rssi: Int): Int = when {
        rssi >= -55 -> R.drawable.signal_3
        rssi >= -67 -> R.drawable.signal_2
        rssi >= -80 -> R.drawable.signal_1
        else -> R.drawable.signal_0
    }
}
