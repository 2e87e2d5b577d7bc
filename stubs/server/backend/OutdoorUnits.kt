// Stand-in for the operator platform's device management of the FWA outdoor units (antennas) behind the
// lines' modems (a device management platform, not rebuilt): the gateways' modemmngr device/managed (a
// line's managed devices), device/status (a device's uptime), resource/inventory (its hardware, firmware,
// serial number, vendor, type, last provisioning) and the RADIO resource of resource/getConfiguration
// (access technology, SINR, RSRP), answered from each line's units held here.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** An outdoor unit as the platform manages it; its uptime runs from [bootedAt]. */
data class OutdoorUnit(val deviceId: String, val deviceType: String, val manufacturer: String, val serialNumber: String,
    val softwareVersion: String, val hardwareVersion: String, val oui: String = "", val lastProvisioning: String = "",
    var accessTechnology: String = "5G", var sinr: String = "", var rsrp: String = "",
    var bootedAt: Long = System.currentTimeMillis(), var lastContact: String = "")

class OutdoorUnits {
    /** The managed devices of each line, by its number padded to twelve digits (tgu). */
    val byTgu = ConcurrentHashMap<String, MutableList<OutdoorUnit>>()

    fun add(lineNumber: String, unit: OutdoorUnit) = byTgu.getOrPut(lineNumber.padStart(12, '0')) { CopyOnWriteArrayList() }.add(unit)

    private fun unit(body: JsonObject) = byTgu[body.text("tgu")].orEmpty().firstOrNull { it.deviceId == body.text("deviceId") }

    /** Whether [path] is one of these calls: device/managed, device/status and resource/inventory, and the configuration of a unit held here. */
    fun handles(path: String, body: String): Boolean = path.endsWith("/device/managed") || path.endsWith("/device/status") ||
        path.endsWith("/resource/inventory") || path.endsWith("/resource/getConfiguration") && unit(parse(body)) != null

    fun answer(path: String, body: String): Map<String, Any> {
        val request = parse(body)
        if (path.endsWith("/device/managed")) return mapOf("result" to OK, "tgu" to request.text("tgu"),
            "managedDeviceList" to byTgu[request.text("tgu")].orEmpty().map { mapOf("deviceId" to it.deviceId, "manufacturer" to it.manufacturer,
                "oui" to it.oui, "serialNumber" to it.serialNumber, "productClass" to it.deviceType, "softwareVersion" to it.softwareVersion,
                "hardwareVersion" to it.hardwareVersion, "deviceType" to it.deviceType, "lastContactDate" to it.lastContact) })
        val unit = unit(request) ?: return mapOf("result" to mapOf("esito" to "KO", "errorCode" to "404", "errorDesc" to "unknown device"))
        val variables = when {
            path.endsWith("/device/status") -> listOf("Uptime" to ((System.currentTimeMillis() - unit.bootedAt) / 1000).toString())
            path.endsWith("/resource/inventory") -> listOf("HW" to unit.hardwareVersion, "FW" to unit.softwareVersion, "SN" to unit.serialNumber,
                "VENDOR" to unit.manufacturer, "TIPO" to unit.deviceType, "DATA ULTIMO PROV" to unit.lastProvisioning)
            else -> listOf("AccessTechnology" to unit.accessTechnology, "SINR" to unit.sinr, "RSRP" to unit.rsrp)
        }
        val resource = if (path.endsWith("/device/status")) "STATUS" else if (path.endsWith("/resource/inventory")) "INVENTORY" else "RADIO"
        return mapOf("result" to OK, "tgu" to request.text("tgu"), "resourceList" to listOf(mapOf("resourceID" to resource,
            "variable" to variables.map { (name, value) -> mapOf("variableName" to name, "variableValue" to value) })))
    }

    private fun parse(body: String) = runCatching { JsonParser.parseString(body).asJsonObject }.getOrElse { JsonObject() }
    private fun JsonObject.text(name: String) = get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    private companion object {
        val OK = mapOf("esito" to "OK", "errorCode" to "000", "errorDesc" to "")
    }
}
