/*
 * Reports Wi-Fi state to a WifiStateMonitor on platforms before Android 12, where the monitor
 * registers this callback for Wi-Fi networks. onAvailable and onLost replace the monitor's whole
 * state with just the connection flag. onCapabilitiesChanged then adds the SSID, BSSID, signal and
 * frequency read from WifiManager, and onLinkPropertiesChanged adds the IPv4 address and gateway.
 */
package it.ixdevex.centoottantasette.utils

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import app.helpers.orZero
import java.net.Inet4Address

class LegacyWifiNetworkCallback(
        val owner: WifiStateMonitor
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Replaces the state with a fresh NetworkInfo, so no field from an earlier connection
        // carries over.
        WifiStateMonitor.setConnected(owner, true)
    }

    override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)

        // The details come from WifiManager, not from the capabilities; a null connectionInfo
        // gives an empty SSID and BSSID, an rssi through orZero and a frequency of -1.
        val connectionInfo = owner.wifiManager.connectionInfo

        val ssid = connectionInfo?.ssid?.let { it.removeSurrounding("\"") }.orEmpty()

        val bssid = connectionInfo?.bssid.orEmpty()

        val rssi = connectionInfo?.rssi.orZero()

        val frequency = connectionInfo?.frequency ?: -1

        WifiStateMonitor.updateConnection(owner, ssid, bssid, rssi, frequency)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)

        // First IPv4 address of the link
        var ipAddress = ""
        for (linkAddress in linkProperties.linkAddresses) {
            // The isEmpty check keeps the first IPv4 match, and IPv6 addresses are skipped.
            if (linkAddress.address is Inet4Address && ipAddress.isEmpty()) {
                ipAddress = linkAddress.address.hostAddress ?: ""
            }
        }

        // First IPv4 gateway of a default route
        var gateway = ""
        for (route in linkProperties.routes) {
            if (route.isDefaultRoute && route.gateway != null && route.gateway is Inet4Address &&
                    gateway.isEmpty()) {
                gateway = route.gateway?.hostAddress ?: ""
            }
        }

        WifiStateMonitor.updateAddresses(
                owner,
                ipAddress = ipAddress,
                gateway = gateway
        )
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Resets every field to its default: disconnected, empty strings, rssi 0 and frequency -1.
        WifiStateMonitor.setConnected(owner, false)
    }
}
