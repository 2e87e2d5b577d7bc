package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.model.modem.Modem

import net.mm2d.upnp.b_2
import net.mm2d.upnp.d_2
import net.mm2d.upnp.k_2

import u6.n_2

class UpnpDeviceListener(
    val ssdpValue: String,
    val owner: UpnpModemDiscovery,
    val emitter: n_2<DiscoveryHelper.ModemResult>,
    val modemType: Modem.Type?,
) : b_2.a_2 {

    override fun a(device: d_2) {
        if (Modem.checkFritzboxCorrectDeviceType(device) && device.i() == ssdpValue) {
            device.let { DiscoveryHelper.createResult(modemType!!, it, "") }
                .let { UpnpModemDiscovery.complete(owner, this, emitter, it) }
        }
    }

    override fun b(message: k_2) {
        // Nothing to do
    }

    override fun c(device: d_2) {
        // Nothing to do
    }
}
