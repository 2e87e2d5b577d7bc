/*
 * Builds the XML modem-statistics record from a modem save response. Descriptive strings that are
 * empty become null, the modem type is derived from model name and manufacturer, and the number of
 * connected LAN hosts is counted. Uptime and connected-device count are required elements, so they
 * are always written.
 */
package it.ixdevex.centoottantasette.model.modem

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order

@Order(elements = [
    "tipoModem",
    "modelName",
    "manufacturer",
    "hwVersion",
    "swVersion",
    "serialNumber",
    "uptime",
    "connectedDevices"
])
class NgaspModemStats(
    @field:Element(name = "tipoModem", required = false) var tipoModem: String? = null,
    @field:Element(name = "modelName", required = false) var modelName: String? = null,
    @field:Element(name = "manufacturer", required = false) var manufacturer: String? = null,
    @field:Element(name = "hwVersion", required = false) var hwVersion: String? = null,
    @field:Element(name = "swVersion", required = false) var swVersion: String? = null,
    @field:Element(name = "serialNumber", required = false) var serialNumber: String? = null,
    @field:Element(name = "uptime") var uptime: Long = 0,
    @field:Element(name = "connectedDevices") var connectedDevices: Int = 0
) {
    companion object {
        fun from(agSaveResponse: AGSaveResponse): NgaspModemStats {
            // The type comes from both the model name and the manufacturer, read from the response
            // before they are cleaned up below.
            val tipoModem = Modems.tipoModem(agSaveResponse.modelName, agSaveResponse.manufacturer);
            // An empty model name is turned into null like a missing one, and the next four fields
            // follow the same rule.
            val modelName = agSaveResponse.modelName.takeIf { !it.isNullOrEmpty() };
            val manufacturer = agSaveResponse.manufacturer.takeIf { !it.isNullOrEmpty() };
            val hwVersion = agSaveResponse.hardwareVersion.takeIf { !it.isNullOrEmpty() };
            val swVersion = agSaveResponse.softwareVersion.takeIf { !it.isNullOrEmpty() };
            val serialNumber = agSaveResponse.serialNumber.takeIf { !it.isNullOrEmpty() };
            // Uptime in seconds is copied without any zero check, unlike the line figures.
            val uptime = agSaveResponse.upTimeInSecs;
            // Counts only hosts whose hostActive is exactly "Connesso", so with three LAN hosts of
            // which two match, the count is 2.
            val connectedDevices = agSaveResponse.host.lanDevices.filterTo(mutableListOf()) {
                it.hostActive == "Connesso"
            }.size
            return NgaspModemStats(tipoModem, modelName, manufacturer, hwVersion, swVersion, serialNumber, uptime, connectedDevices)
        }
    }

}
