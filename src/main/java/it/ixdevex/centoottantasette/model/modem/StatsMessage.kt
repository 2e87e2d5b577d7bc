/*
 * Models the top-level Message element of the stats XML, whose attributes describe the device,
 * followed by a list of Report elements. The constructor takes only rooted and deviceId.
 */
package it.ixdevex.centoottantasette.model.modem

import android.os.Build

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

@Order(
    attributes = [
        "appVersion",
        "deviceId",
        "deviceModel",
        "osVersion",
        "rooted"
    ]
)
@Root(name = "Message")
class StatsMessage(
    @field:Attribute(name = "rooted") var rooted: Boolean = false,
    @field:Attribute(name = "deviceId", required = false) var deviceId: String = ""
) {
    /**
     * osVersion, appVersion and deviceModel are set at construction from Build values and a fixed
     * string, not from constructor parameters.
     */
    @field:Attribute(name = "osVersion") var osVersion: String = "Android ${Build.VERSION.RELEASE}"
    @field:Attribute(name = "appVersion") var appVersion: String = "Android v8.5"
    @field:Attribute(name = "deviceModel") var deviceModel: String = Build.MODEL

    /**
     * inline = true writes each report as its own Report element directly under Message, with no
     * wrapping list element.
     */
    @field:ElementList(inline = true, name = "Report", required = false)
    var reports: List<StatsReport> = emptyList()
}
