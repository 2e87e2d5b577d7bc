package discovery

import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.util.TriState
import java.util.ArrayList
import ns.a_2

class UpnpDeviceListener(
    private val entries: ArrayList<UpnpEntry>,
    private val response: AGSaveResponse,
) : ml.b_2.a_2 {
    override fun a(message: ml.j_2) {
    }

    override fun b(device: ml.d_2) {
    }

    override fun c(device: net.mm2d.upnp.internal.impl.d_2) {
        try {
            val entry = UpnpEntry.toUpnpEntry(device)
            a_2.a.e(entry.toString())
            entries.add(entry)

            if (response.isFritzbox()) {
                val modemType = Modem.findModemTim(device)
                if (modemType != null && Modem.Type.isFritz(modemType)) {
                    val isUpnpEnabled = Modem.checkFritzboxUpnpEnabled(device)
                    if (isUpnpEnabled) {
                        response.dev.upnpigd = TriState.TRUE
                    }
                }
            }
        } catch (e: Exception) {
            a_2.a.e("Discovery - UPnP Device error: %s", e.message)
        }
    }
}
