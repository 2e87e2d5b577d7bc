package discovery

import af.n_2
import it.ixdevex.centoottantasette.model.modem.WsDiscoveryEntry
import java.io.IOException
import java.util.ArrayList
import java.util.TimerTask
import ns.a_2
import os.WsDiscovery

class WsDiscoveryStopTask(
    private val discovery: WsDiscovery,
    private val callback: n_2<ArrayList<WsDiscoveryEntry>>,
    private val entries: ArrayList<WsDiscoveryEntry>,
) : TimerTask() {

    override fun run() {
        try {
            a_2.a.a("stopDiscovery")
            discovery.receiver?.stopped?.set(true)
            callback.onSuccess(entries)
        } catch (exception: IOException) {
            a_2.a.e("Discovery - WS-Discovery error: %s", exception.message)
        }
    }
}
