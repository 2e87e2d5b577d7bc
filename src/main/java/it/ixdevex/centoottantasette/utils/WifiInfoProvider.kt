package it.ixdevex.centoottantasette.utils

/** The Wi-Fi state that the view models read: WifiStateMonitor, under the name they take it by. */
typealias WifiInfoProvider = WifiStateMonitor
