/*
 * Defines the root Message element, which carries device and app attributes and holds every Report
 * as a direct child. The OS version and device model are read from android.os.Build when each
 * instance is created.
 */
package it.ixdevex.centoottantasette.model.modem

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

@Root(name = "Message")
@Order(attributes = [
    "appVersion",
    "deviceId",
    "deviceModel",
    "osVersion",
    "rooted"
])
class NgaspMessage(
    @field:Attribute(name = "rooted") var rooted: Boolean = false,
    @field:Attribute(name = "deviceId", required = false) var deviceId: String = "",
) {
    @field:Attribute(name = "osVersion") var osVersion: String = "Android ${android.os.Build.VERSION.RELEASE}"
    @field:Attribute(name = "appVersion") var appVersion: String = "Android v9.0.4"
    @field:Attribute(name = "deviceModel") var deviceModel: String = android.os.Build.MODEL
    /**
     * With inline set, each NgaspReport is written straight under Message with no wrapper element,
     * and the list starts empty.
     */
    @field:ElementList(inline = true, name = "Report", required = false) var reports: List<NgaspReport> = listOf()

}
