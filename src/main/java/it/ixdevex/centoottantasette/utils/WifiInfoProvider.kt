package it.ixdevex.centoottantasette.utils

/** The Wi-Fi state source under the name the screens inject it by (the repository's wifiInfoProvider). */
typealias WifiInfoProvider = WifiStateMonitor
