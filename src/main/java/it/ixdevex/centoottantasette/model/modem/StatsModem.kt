/*
 * Builds the Modem element of a stats report from an AGSaveResponse. It turns empty text fields
 * into null and counts the connected LAN devices. Simple XML writes the fields in the @Order
 * sequence, and only uptime and connectedDevices are required elements.
 */
package it.ixdevex.centoottantasette.model.modem

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order

@Order(
    elements = [
        "tipoModem",
        "modelName",
        "manufacturer",
        "hwVersion",
        "swVersion",
        "serialNumber",
        "uptime",
        "connectedDevices"
    ]
)
/**
 * uptime and connectedDevices are non-null and default to 0 if not passed, so they always have a
 * value to write.
 */
class StatsModem(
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
        fun from(agSaveResponse: AGSaveResponse): StatsModem {

            // Null or empty text fields become null. tipoModem is computed from the raw modelName.
            // connectedDevices counts only LAN hosts whose hostActive is exactly "Connesso", so
            // three listed hosts with two connected give 2.
            val statsModem = StatsModem(
                tipoModem = Modems.tipoModem(agSaveResponse.modelName),
                modelName = agSaveResponse.modelName.takeUnless { it.isNullOrEmpty() },
                manufacturer = agSaveResponse.manufacturer.takeUnless { it.isNullOrEmpty() },
                hwVersion = agSaveResponse.hardwareVersion.takeUnless { it.isNullOrEmpty() },
                swVersion = agSaveResponse.softwareVersion.takeUnless { it.isNullOrEmpty() },
                serialNumber = agSaveResponse.serialNumber.takeUnless { it.isNullOrEmpty() },

                uptime = agSaveResponse.upTimeInSecs,
                connectedDevices = agSaveResponse.host.lanDevices.filter { it.hostActive == "Connesso" }.size
            )

            return statsModem
        }
    }
}
