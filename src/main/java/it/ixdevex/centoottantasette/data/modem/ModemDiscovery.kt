package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import net.mm2d.upnp.Protocol
import net.mm2d.upnp.internal.impl.c_2
import net.mm2d.upnp.internal.impl.d_2
import net.mm2d.upnp.internal.impl.e_2

object ModemDiscovery {

    /**
     * Builds a dual-stack control point and starts it before returning, so callers get one ready
     * to search.
     */
    fun createControlPoint(): c_2 {
        val config = ml.c_2()
        config.a = Protocol.DUAL_STACK
        val interfaces = config.a.availableInterfaces
        val config2 = e_2(config.a)
        val controlPoint = c_2(config.a, interfaces, config.b, config2)

        // One-time setup and start, each guarded by its own flag of the control point
        val initialized = controlPoint.i
        // getAndSet makes the setup below run at most once, even if this control point is
        // initialised elsewhere.
        val wasInitialized = initialized.getAndSet(true)
        val task = controlPoint.k
        val worker = controlPoint.m
        if (!wasInitialized) {
            task.e.c(task)
            worker.c()
        }
        if (!initialized.get() && !initialized.getAndSet(true)) {
            task.e.c(task)
            worker.c()
        }
        // Starting is guarded by its own flag. Every server must already have its receiver set,
        // otherwise IllegalStateException.
        if (!controlPoint.j.getAndSet(true)) {
            worker.start()
            for (entry in controlPoint.e.b) {
                val server = entry.a
                if (server.M == null) {
                    throw IllegalStateException("receiver must be set")
                }
                server.Q.c(server)
            }
            for (entry in controlPoint.f.e) {
                val server = entry.a
                if (server.M == null) {
                    throw IllegalStateException("receiver must be set")
                }
                server.Q.c(server)
            }
        }
        return controlPoint
    }

    fun createDiscoveredModem(type: Modem.Type, dev: d_2, url:String): DiscoveredModem {
        val deviceInfo = UpnpEntry.toUpnpEntry(dev)
        val manageableDevice = DeviceInfo()
        manageableDevice.modelName = deviceInfo.modelName
        manageableDevice.manufacturer = deviceInfo.manufacturer
        // Description and model number are joined with a space, e.g. "Router" and "X1" give
        // "Router X1". softwareVersion holds the device type.
        manageableDevice.hardwareVersion = deviceInfo.description + " " + deviceInfo.modelNumber
        manageableDevice.softwareVersion = deviceInfo.deviceType
        manageableDevice.serialNumber = deviceInfo.serialNumber
        manageableDevice.setLocalUrl(url)
        // Modems built here are always marked as discovered by UPnP.
        return DiscoveredModem(type, manageableDevice, true)
    }

    data class DiscoveredModem(
        val type: Modem.Type,
        val deviceInfo: DeviceInfo?,
        val isDiscoveredByUPnP: Boolean
    )
}
