/*
 * Stores the given time as a long in a Bundle under timer_duration.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import android.os.Bundle

private class WifiCoverageTimerArgs(private val time: Long) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putLong("timer_duration", time)
    }
}
