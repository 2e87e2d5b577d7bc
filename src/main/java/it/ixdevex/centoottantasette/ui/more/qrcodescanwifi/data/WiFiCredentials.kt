package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.data

import java.io.Serializable

/**
 * The Wi-Fi network read from a scanned QR code, as the scan result screen shows and connects it:
 * the network name, its password and its encryption (blank when the code holds none).
 */
data class WiFiCredentials(
    val ssid: String = "",
    val password: String = "",
    val encryption: String = ""
) : Serializable
