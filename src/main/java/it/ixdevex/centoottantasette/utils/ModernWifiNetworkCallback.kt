/*
 * Does the same job as LegacyWifiNetworkCallback on Android 12 and later, but takes Wi-Fi details
 * from the WifiInfo carried in the capabilities rather than from WifiManager. On Android 14 and
 * later, one link of a multi-link connection is chosen, and its signal, BSSID and frequency take
 * precedence over the WifiInfo's own values. Connect and loss events reset the monitor's state,
 * and the other two events fill it in.
 */
package it.ixdevex.centoottantasette.utils

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Build
import app.helpers.orZero
import java.net.Inet4Address

/**
 * The location flag asks the platform not to redact the SSID and BSSID in the WifiInfo passed to
 * onCapabilitiesChanged.
 */
class ModernWifiNetworkCallback(
        val owner: WifiStateMonitor
) : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        WifiStateMonitor.setConnected(owner, true)
    }

    override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, capabilities)
        val wifiInfo = capabilities.transportInfo as? WifiInfo

        // If MLO is available (API 34+), pick the link with the highest frequency
        val selectedLink =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Picks the link with the highest derived frequency. For example, a band 1
                    // channel 6 link gives 2407+30=2437 MHz and a band 2 channel 36 link gives
                    // 5000+180=5180 MHz, so the second link wins; links that mloLinkFrequency
                    // can't map score -1 and lose.
                    wifiInfo?.associatedMloLinks?.maxByOrNull { WifiStateMonitor.mloLinkFrequency(owner, it) }
                } else {
                    null
                }

        // With no selected link (an older platform, no MLO links or no WifiInfo), the value comes
        // from the WifiInfo.
        val rssi = selectedLink?.rssi
                ?: wifiInfo?.rssi.orZero()

        val bssid =
                selectedLink?.apMacAddress?.toString()?.uppercase()
                        ?: wifiInfo?.bssid.orEmpty()

        val frequency =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    selectedLink?.let { WifiStateMonitor.mloLinkFrequency(owner, it) }
                } else {
                    null
                })
                        ?: wifiInfo?.frequency
                        ?: -1

        val ssid = wifiInfo?.ssid?.let { it.removeSurrounding("\"") }.orEmpty()

        WifiStateMonitor.updateConnection(owner, ssid, bssid, rssi, frequency)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)

        // First IPv4 address of the link
        var ipAddress = ""
        for (linkAddress in linkProperties.linkAddresses) {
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
        // Like onAvailable, this replaces the whole state, dropping the SSID, the addresses and
        // the band.
        WifiStateMonitor.setConnected(owner, false)
    }
}
