/*
 * Timer job that ends a Bonjour scan by detaching the type listener, unregistering services,
 * closing JmDNS and releasing the Wi-Fi multicast lock. It then hands a snapshot of the collected
 * entries to the waiting Single.
 */
package discovery

import io.reactivex.SingleEmitter
import android.net.wifi.WifiManager
import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import java.io.IOException
import java.util.ArrayList
import java.util.TimerTask
import javax.jmdns.JmDNS
import timber.log.Timber

class BonjourStopTask(
    private val callback: SingleEmitter<ArrayList<BonjourEntry>>,
    private val entries: ArrayList<BonjourEntry>,
    private val jmDns: JmDNS,
    private val typeListener: BonjourTypeListener,
    private val multicastLock: WifiManager.MulticastLock,
) : TimerTask() {
    override fun run() {
        try {
            jmDns.removeServiceTypeListener(typeListener)
            jmDns.unregisterAllServices()
            jmDns.close()
            multicastLock.release()
        } catch (exception: IOException) {
            Timber.e("Discovery - Bonjour error: %s", exception.message)
        }
        // This runs after the try block, so an IOException during shutdown still delivers whatever
        // was found. The copy is taken under the list's lock and is not affected by later
        // additions.
        callback.onSuccess(synchronized(entries) { ArrayList(entries) })
    }
}
