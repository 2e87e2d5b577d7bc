/*
 * Holds the details of one UPnP device as a DiscoveryEntry, built from a Device by toUpnpEntry.
 * Priority comes from looking up the device type, without its version, in the DeviceTypes table,
 * while name, SO and modello join stored fields into display text.
 */
package it.ixdevex.centoottantasette.model.modem

import net.mm2d.upnp.Device
import os.DeviceTypes

data class UpnpEntry(
    override var ip: String,
    val modelName: String,
    val friendlyName: String,
    val deviceTypeComplete: String,
    val deviceType: String,
    val namespace: String,
    val manufacturer: String,
    val modelNumber: String,
    val serialNumber: String,
    val description: String,
    val url: String,
    val presentationUrl: String,
    val server: String
) :
    DiscoveryEntry {

    // Looks up the device type without its trailing version part; unknown types get a low priority.
    override val priority: Int
        get() {
            // Kept when the type has fewer than five colon-separated parts or has no entry in the
            // table.
            var priority: Int = Int.MAX_VALUE - 3
            val deviceTypeItems: List<String> = deviceTypeComplete.split(":")
            if (deviceTypeItems.size > 4) {
                // For urn:schemas-upnp-org:device:InternetGatewayDevice:1 the fifth part is 1, so
                // removing :1 leaves the key urn:schemas-upnp-org:device:InternetGatewayDevice.
                val deviceTypeValue: String =
                    deviceTypeComplete.replace(":" + deviceTypeItems[4], "")
                val deviceType: DeviceTypes.DeviceType? =
                    DeviceTypes.getDeviceTypes()[deviceTypeValue]
                if (deviceType != null) {
                    priority = deviceType.code
                }
            }
            return priority
        }

    override val name: String
        get() = friendlyName

    override val SO: String
        get() = "UPnP:" + this.deviceType.replace("device:", "") + " " + this.server

    override val modello: String
        get() = "UPnP:$manufacturer $modelName $modelNumber $description"

    override val hostInfoName: String
        get() = super.hostInfoName


    companion object {

        fun toUpnpEntry(device: Device): UpnpEntry {
            // Needs at least four colon-separated parts in deviceTypeComplete, or indexing the
            // split throws; for the URN above, deviceType is InternetGatewayDevice and namespace
            // is schemas-upnp-org. Missing optional fields become empty strings, and server is
            // always empty here.
            return UpnpEntry(
                device.ip,
                device.modelName,
                device.friendlyName,
                device.deviceTypeComplete,
                device.deviceTypeComplete.split(":")[3],
                device.deviceTypeComplete.split(":")[1],
                device.manufacturer ?: "",
                device.modelNumber ?: "",
                device.serialNumber ?: "",
                device.description ?: "",
                device.url ?: "",
                device.presentationUrl ?: "",
                ""
            )
        }
    }
}
