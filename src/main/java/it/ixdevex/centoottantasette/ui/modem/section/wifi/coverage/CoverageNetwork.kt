package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

/** One Wi-Fi network (SSID) of the modem; [isCurrent] when it is the one the phone is on. */
class CoverageNetwork(val name: String, val isCurrent: Boolean)

/**
 * The modem's main networks, each SSID once, in the modem's order; the phone's network is marked
 * current.
 */
fun AGSaveResponse.coverageNetworks(monitor: WifiStateMonitor): List<CoverageNetwork> {
    val phoneSsid = monitor.stateFlow.value.ssid
    return wiFiChannel.orEmpty().filter { !it.isGuest }.map { it.ssid }.distinct()
        .map { CoverageNetwork(it, it == phoneSsid) }
}
