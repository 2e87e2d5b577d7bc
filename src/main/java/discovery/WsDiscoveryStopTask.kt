/*
 * Timer job that ends a WS-Discovery scan by flagging the receiver as stopped and emitting a copy
 * of the entries gathered so far.
 */
package discovery

import io.reactivex.SingleEmitter
import it.ixdevex.centoottantasette.model.modem.WsDiscoveryEntry
import java.io.IOException
import java.util.ArrayList
import java.util.TimerTask
import timber.log.Timber
import os.WsDiscovery

class WsDiscoveryStopTask(
    private val discovery: WsDiscovery,
    private val callback: SingleEmitter<ArrayList<WsDiscoveryEntry>>,
    private val entries: ArrayList<WsDiscoveryEntry>,
) : TimerTask() {

    override fun run() {
        try {
            Timber.d("stopDiscovery")
            // A null receiver or flag skips the stop, but the list is still emitted. The receiver
            // is only signalled here, not waited for.
            discovery.receiver?.stopped?.set(true)
            callback.onSuccess(ArrayList(entries))
        } catch (exception: IOException) {
            Timber.e("Discovery - WS-Discovery error: %s", exception.message)
        }
    }
}
