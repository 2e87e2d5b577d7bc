/*
 * Handles modem host info. If there is no host name and the API RSSI is zero, it shows an error.
 * Otherwise it logs both readings, picks an RSSI, and rebuilds the Wi-Fi card state from that RSSI
 * and the stored speed and ping results. It then calls refresh. A null info does nothing.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import it.ixdevex.centoottantasette.extensions.formatted
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import logging.AppLogger
import signal.signalIcon
import signal.signalLabel

internal fun TestWizardViewModel.onRssiHostInfo(info: AGHostInfo?) {
    if (info != null) {
        if (info.hostName == null && signalSource.rssiValue() == 0) {
            showError("api_modem:errore")
        } else {
            AppLogger.e(
                if (info.hostName != null) "${info.hostName} rssi datamodel: ${info.signalStrength} rssi api: ${signalSource.rssiValue()}"
                else "rssi api: ${signalSource.rssiValue()}"
            )
            // A signal strength of 0 from the data model falls back to the API value
            val number = info.signalStrength
            // For example, a data-model value of 0 with an API value of -65 gives -65, while a
            // data-model value of -58 gives -58 whatever the API reports.
            rssi = (if (number == 0) signalSource.rssiValue() else number).toInt()
            stateLiveData.k(
                WifiCardState(
                    signalSource.line().formatted,
                    provider(),
                    signalIcon(rssi),
                    signalLabel(rssi),
                    signalQuality(rssi),
                    "${uploadValue}M",
                    colorsFor(uploadValue?.toInt(), downloadValue?.toInt()).second.color,
                    colorsFor(uploadValue?.toInt(), downloadValue?.toInt()).first,
                    pingValue.toString(),
                    colorsForPing(pingValue, null, packetLossValue, null).second.color,
                    colorsForPing(pingValue, null, packetLossValue, null).first,
                    deviceName
                )
            )
            refresh()
        }
    }
}
