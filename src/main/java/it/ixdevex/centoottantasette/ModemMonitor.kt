package it.ixdevex.centoottantasette

/**
 * The application's modem monitor, as its callers use it: modem actions (reboot, channel
 * optimisation, Wi-Fi switch) pause it while they run and resume it when they end or fail.
 */
class ModemMonitor {
    @Volatile
    var isPaused: Boolean = false
        private set

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }
}
