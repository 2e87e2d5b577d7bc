package it.ixdevex.centoottantasette.data.modem

import af.n_2
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery.DiscoveredModem
import it.ixdevex.centoottantasette.model.modem.Modem
import net.mm2d.upnp.internal.impl.d_2

/**
 * Fritz stage: finishes only when the device description confirms a Fritz box and the answer comes
 * from the expected host. Other devices are ignored.
 */
class FritzDiscoveryListener(
    private val host: String?,
    private val discoverer: ModemDiscoverer,
    private val callback: n_2<DiscoveredModem>,
    private val modemType: Modem.Type?) : ml.b_2.a_2 {

    override fun c(device: d_2) {
        //Controllo se il device che ha risposto sia effettivamente un modem fritz: verificando la risposta del file descriptor
        if (Modem.checkFritzboxCorrectDeviceType(device)) {
            //Controllo che l'ip che mi deve rispondere è quello del modem
            if (device.i().equals(host)) {
                // modemType!! throws if null. ModemDiscoverer passes the type only after checking
                // it is non-null.
                val finalModem =
                    ModemDiscovery.createDiscoveredModem(modemType!!, device,"")
                //finish, termino il discover
                ModemDiscoverer.finish(discoverer, this, callback, finalModem)
            }
        }
    }

    override fun a(message: ml.j_2) {
        // Do nothing
    }

    override fun b(device: ml.d_2) {
        // Do nothing
    }
}
