/*
 * Builds command elements that set variables on an access point resource: a resourceID followed by
 * one inline variable element per RegmanVariable, in list order. setWifiKey sends the encryption
 * mode and the key together, and setWifiSsid sends the SSID alone. Both take the resource id from
 * the WifiType.
 */
package it.ixdevex.centoottantasette.model.ngasp.request

import it.ixdevex.centoottantasette.model.ngasp.common.RegmanVariable
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

@Root(name = "command")
@Order(elements = ["resourceID", "variable"])
class RegmanResourceIdVariableBody(
    @field:Element(name = "resourceID")
    val resourceId: String,
    @field:ElementList(inline = true, name = "variable")
    val variable: List<RegmanVariable>
) {
    companion object {
        /**
         * Maps an encryption type and the enabled flag to a mode label. For example, Wpa2 with
         * enabled true gives WPA-AES, and with false gives WPA-PSK AES. Any other type falls to
         * else and returns an empty string.
         */
        private fun regmanMode(type: WiFiChannel.EncryptionType, enabled: Boolean): String {
            return when (type) {
                WiFiChannel.EncryptionType.Wpa -> if (enabled) "WPA-TKIP" else "WPA-PSK TKIP"
                WiFiChannel.EncryptionType.Wpa2 -> if (enabled) "WPA-AES" else "WPA-PSK AES"
                WiFiChannel.EncryptionType.WpaWpa2 -> if (enabled) "WPA-TKIP-AES" else "WPA-PSK TKIP-AES"
                else -> ""
            }
        }

        /**
         * The key is sent as given, with no check against the chosen encryption mode.
         */
        fun setWifiKey(
            wifiType: WiFiChannel.WifiType,
            key: String,
            encryption: WiFiChannel.EncryptionType,
            enabled: Boolean
        ) = RegmanResourceIdVariableBody(
            resourceId = resourceIdForAccessPoint(wifiType),
            variable = listOf(
                RegmanVariable(
                    "EncryptionMode",
                    regmanMode(encryption, enabled)
                ),
                RegmanVariable(
                    "EncryptionKey",
                    key
                )
            )
        )

        fun setWifiSsid(wifiType: WiFiChannel.WifiType, ssid: String) = RegmanResourceIdVariableBody(
            resourceId = resourceIdForAccessPoint(wifiType),
            variable = listOf(
                RegmanVariable(
                    "SSID",
                    ssid
                )
            )
        )
    }
}
