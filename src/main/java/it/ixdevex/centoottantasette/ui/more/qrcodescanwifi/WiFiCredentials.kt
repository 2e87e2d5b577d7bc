package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import it.ixdevex.centoottantasette.util.TriState

import java.io.Serializable

/**
 * This class is used to store ssid and pwd utilized to connect to WiFi network
 */
data class WiFiCredentials(
    var ssid: String?=null,
    var pwd: String?=null,
    var protocol: String?=null,
    var result:String ?=null,
    var wifi:TriState= TriState.UNAVAILABLE
    ) :Serializable
