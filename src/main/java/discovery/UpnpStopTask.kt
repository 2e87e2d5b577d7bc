package discovery

import af.n_2
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import java.util.ArrayList
import java.util.TimerTask
import net.mm2d.upnp.internal.impl.c_2
import ns.a_2

class UpnpStopTask(
    private val callback: n_2<List<UpnpEntry>>,
    private val entries: ArrayList<UpnpEntry>,
    private val controlPoint: c_2,
    private val listener: UpnpDeviceListener,
) : TimerTask() {
    override fun run() {
        try {
            callback.onSuccess(entries)
            controlPoint.b.remove(listener)
            controlPoint.a()
        } catch (e: Exception) {
            a_2.a.e("Discovery - UPnP Error  %s", e.message)
        }
    }
}
