/*
 * Second-stage listener that UpnpModemDiscovery installs after it spots one of two modem types at
 * the target IP. It completes the discovery once a device that passes
 * checkFritzboxCorrectDeviceType reports that same IP; SSDP messages and lost devices are ignored.
 */
package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.model.modem.Modem

import net.mm2d.upnp.ControlPoint
import net.mm2d.upnp.Device
import net.mm2d.upnp.SsdpMessage

import io.reactivex.SingleEmitter

class UpnpDeviceListener(
    val ssdpValue: String,
    val owner: UpnpModemDiscovery,
    val emitter: SingleEmitter<ModemDiscovery.DiscoveredModem>,
    val modemType: Modem.Type?,
) : ControlPoint.DiscoveryListener {

    override fun onDiscover(device: Device) {
        if (Modem.checkFritzboxCorrectDeviceType(device) && device.ip == ssdpValue) {
            // modemType is non-null here because the owner passes the type it has just matched.
            device.let { ModemDiscovery.createDiscoveredModem(modemType!!, it, "") }
                .let { UpnpModemDiscovery.complete(owner, this, emitter, it) }
        }
    }

    override fun onSsdpMessage(message: SsdpMessage) {
        // Nothing to do
    }

    override fun onLost(device: Device) {
        // Nothing to do
    }
}
