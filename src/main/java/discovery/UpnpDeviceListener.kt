/*
 * Records every UPnP device the control point discovers into a list shared with the stop task.
 * When the saved response describes a Fritzbox, it checks whether a Fritz device reports UPnP
 * enabled and marks that on the response. SSDP messages and lost devices are ignored.
 */
package discovery

import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.util.TriState
import java.util.ArrayList
import net.mm2d.upnp.ControlPoint
import net.mm2d.upnp.Device
import net.mm2d.upnp.SsdpMessage
import timber.log.Timber

class UpnpDeviceListener(
    private val entries: ArrayList<UpnpEntry>,
    private val response: AGSaveResponse,
) : ControlPoint.DiscoveryListener {
    override fun onSsdpMessage(message: SsdpMessage) {
    }

    override fun onLost(device: Device) {
    }

    override fun onDiscover(device: Device) {
        try {
            val entry = UpnpEntry.toUpnpEntry(device)
            Timber.e(entry.toString())
            // The entry is added before the Fritzbox check, so a device is kept even if that check
            // throws.
            entries.add(entry)

            // Both gates must pass: the response must be a Fritzbox, and the device must map to a
            // Fritz modem type. A null type skips the check.
            if (response.isFritzbox()) {
                val modemType = Modem.findModemTim(device)
                if (modemType != null && Modem.Type.run { modemType.isFritz() }) {
                    val isUpnpEnabled = Modem.checkFritzboxUpnpEnabled(device)
                    if (isUpnpEnabled) {
                        // Only ever set to TRUE; a device without UPnP leaves the earlier value as
                        // it was.
                        response.dev.upnpigd = TriState.TRUE
                    }
                }
            }
        } catch (e: Exception) {
            // Caught per device, so a failure stops only this device's handling.
            Timber.e("Discovery - UPnP Device error: %s", e.message)
        }
    }
}
