package it.ixdevex.centoottantasette.model.ngasp.request

import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel

/**
 * The remote-management resource id of a Wi-Fi network: the main radios are WIFI-1 (2.4 GHz),
 * WIFI-2 (5 GHz) and WIFI-5 (6 GHz), as SetConfigurationBody names them; the guest networks follow.
 */
fun resourceIdForAccessPoint(wifiType: WifiType): String = when (wifiType) {
    WifiType.Main24 -> "WIFI-1"
    WifiType.Main5 -> "WIFI-2"
    WifiType.Guest24, WifiType.Guest24and5 -> "WIFI-3"
    WifiType.Guest5 -> "WIFI-4"
    WifiType.Main6 -> "WIFI-5"
    WifiType.Guest6 -> "WIFI-6"
}

/**
 * The SSID that another band of the same network gets when [ssid] is set on the selected one:
 * the same name, or with Suffix the name followed by the band.
 */
fun renameSSID(wifiType: WifiType, ssid: String, action: ChangeSsidViewModel.Action): String = when (action) {
    ChangeSsidViewModel.Action.Suffix -> when (wifiType) {
        WifiType.Main5, WifiType.Guest5 -> "${ssid}_5GHz"
        WifiType.Main6, WifiType.Guest6 -> "${ssid}_6GHz"
        else -> "${ssid}_2.4GHz"
    }
    else -> ssid
}
