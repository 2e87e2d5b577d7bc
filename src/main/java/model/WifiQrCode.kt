package model

/** The scanned Wi-Fi network, under the name the scan result screens give it. */
typealias WifiQrCode = it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.data.WiFiCredentials
