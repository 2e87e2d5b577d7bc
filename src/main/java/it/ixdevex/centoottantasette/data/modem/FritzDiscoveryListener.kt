package it.ixdevex.centoottantasette.data.modem

import io.reactivex.SingleEmitter
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery.DiscoveredModem
import it.ixdevex.centoottantasette.model.modem.Modem
import net.mm2d.upnp.ControlPoint
import net.mm2d.upnp.Device
import net.mm2d.upnp.SsdpMessage

/**
 * Fritz stage: finishes only when the device description confirms a Fritz box and the answer comes
 * from the expected host. Other devices are ignored.
 */
class FritzDiscoveryListener(
    private val host: String?,
    private val discoverer: ModemDiscoverer,
    private val callback: SingleEmitter<DiscoveredModem>,
    private val modemType: Modem.Type?) : ControlPoint.DiscoveryListener {

    override fun onDiscover(device: Device) {
        //Controllo se il device che ha risposto sia effettivamente un modem fritz: verificando la risposta del file descriptor
        if (Modem.checkFritzboxCorrectDeviceType(device)) {
            //Controllo che l'ip che mi deve rispondere è quello del modem
            if (device.ip.equals(host)) {
                // modemType!! throws if null. ModemDiscoverer passes the type only after checking
                // it is non-null.
                val finalModem =
                    ModemDiscovery.createDiscoveredModem(modemType!!, device,"")
                //finish, termino il discover
                ModemDiscoverer.finish(discoverer, this, callback, finalModem)
            }
        }
    }

    override fun onSsdpMessage(message: SsdpMessage) {
        // Do nothing
    }

    override fun onLost(device: Device) {
        // Do nothing
    }
}
