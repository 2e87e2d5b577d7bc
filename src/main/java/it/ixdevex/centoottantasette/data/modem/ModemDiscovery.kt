/*
 * Builds the UPnP control point and the DiscoveredModem values that ModemDiscoverer and
 * FritzDiscoveryListener use. createControlPoint returns a control point that is already started,
 * over both IPv4 and IPv6.
 */
package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import net.mm2d.upnp.ControlPoint
import net.mm2d.upnp.ControlPointFactory
import net.mm2d.upnp.Device
import net.mm2d.upnp.Protocol

object ModemDiscovery {

    fun createControlPoint(): ControlPoint {
        val controlPoint = ControlPointFactory.create(Protocol.DUAL_STACK)
        controlPoint.initialize()
        controlPoint.start()
        return controlPoint
    }

    /**
     * Copies the UpnpEntry fields into a DeviceInfo, with the hardware version set to the
     * description, a space and the model number. url becomes localUrl and is empty when the caller
     * has none. The result is always marked as found by UPnP.
     */
    fun createDiscoveredModem(type: Modem.Type, dev: Device, url:String): DiscoveredModem {
        val deviceInfo = UpnpEntry.toUpnpEntry(dev)
        val manageableDevice = DeviceInfo()
        manageableDevice.modelName = deviceInfo.modelName
        manageableDevice.manufacturer = deviceInfo.manufacturer
        manageableDevice.hardwareVersion = deviceInfo.description + " " + deviceInfo.modelNumber
        manageableDevice.softwareVersion = deviceInfo.deviceType
        manageableDevice.serialNumber = deviceInfo.serialNumber
        manageableDevice.localUrl = url
        return DiscoveredModem(type, manageableDevice, true)
    }

    data class DiscoveredModem(
        val type: Modem.Type,
        val deviceInfo: DeviceInfo?,
        val isDiscoveredByUPnP: Boolean
    )
}
