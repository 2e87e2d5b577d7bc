/*
 * Builds command elements that pair a resourceID with an action, written in that order. The
 * companion factories turn a boolean into ON or OFF for fixed resource ids or for the id of an
 * access point.
 */
package it.ixdevex.centoottantasette.model.ngasp.request

import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

@Root(name = "command")
@Order(elements = ["resourceID", "action"])
class RegmanResourceIdActionBody(
    @field:Element(name = "resourceID")
    val resourceId: String,
    @field:Element(name = "action")
    val action: String
) {
    companion object {
        /**
         * Shared by the switch factories: true yields ON and false yields OFF.
         */
        private fun onOff(resourceId: String, enabled: Boolean) = RegmanResourceIdActionBody(
            resourceId = resourceId,
            action = if (enabled) "ON" else "OFF"
        )

        fun setDlnaOnOff(enabled: Boolean) = onOff("dlna", enabled)
        fun setResourceConfiguration(wifiType: WiFiChannel.WifiType, enabled: Boolean) =
            onOff(resourceIdForAccessPoint(wifiType), enabled)

        fun setUpnpOnOff(enabled: Boolean) = onOff("upnp", enabled)
        /**
         * Unlike the boolean overload, this one passes value through unchanged as the action text.
         */
        fun setResourceConfiguration(resourceId: String, value: String) =
            RegmanResourceIdActionBody(resourceId, value)
    }
}
