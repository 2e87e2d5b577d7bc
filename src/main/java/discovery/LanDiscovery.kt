package discovery

import android.content.Context
import android.net.wifi.WifiManager
import app.dispatch3.TypeSwitchAdapter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.Function3
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import it.ixdevex.centoottantasette.model.modem.DiscoveryEntry
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import it.ixdevex.centoottantasette.model.modem.WsDiscoveryEntry
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Timer
import java.util.TimerTask
import javax.jmdns.JmDNS
import os.WsDiscovery

/**
 * The LAN discovery of the modem's hosts: UPnP, Bonjour (mDNS) and WS-Discovery run together, each
 * until its stop task hands on what it found; the entries of the three come as one list. JmDNS binds
 * to the address of the setting "mdns.address" (in runs and tests), else to the one it picks.
 */
class LanDiscovery(private val context: Context, private val response: AGSaveResponse) {
    private val timer = Timer(true)

    fun entries(): Single<List<DiscoveryEntry>> =
        Single.zip(upnp(), bonjour(), wsDiscovery(), Function3 { upnp, bonjour, ws -> upnp + bonjour + ws })
            .doFinally { timer.cancel() } // each read's timer thread ends with its discovery

    private fun upnp() = Single.create<List<UpnpEntry>> { emitter ->
        val entries = ArrayList<UpnpEntry>()
        val controlPoint = ModemDiscovery.createControlPoint()
        val listener = UpnpDeviceListener(entries, response)
        controlPoint.addDiscoveryListener(listener)
        controlPoint.search()
        emitter.stopAfterDuration(UpnpStopTask(emitter, entries, controlPoint, listener))
    }

    private fun bonjour() = Single.create<ArrayList<BonjourEntry>> { emitter ->
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val multicastLock = wifi.createMulticastLock("bonjour").apply { acquire() }
        val jmDns = JmDNS.create(System.getProperty("mdns.address")?.let { InetAddress.getByName(it) })
        val entries = ArrayList<BonjourEntry>()
        val typeListener = BonjourTypeListener(jmDns, BonjourServiceListener(entries))
        jmDns.addServiceTypeListener(typeListener)
        emitter.stopAfterDuration(BonjourStopTask(emitter, entries, jmDns, typeListener, multicastLock))
    }

    private fun wsDiscovery() = Single.create<ArrayList<WsDiscoveryEntry>> { emitter ->
        val entries = ArrayList<WsDiscoveryEntry>()
        val socket = DatagramSocket()
        val discovery = WsDiscovery()
        discovery.receiver = discovery.ReceiveThread(socket, TypeSwitchAdapter(entries, 0)).apply { start() }
        WsDiscovery.ProbeSender(socket).start()
        emitter.stopAfterDuration(WsDiscoveryStopTask(discovery, emitter, entries))
    }

    /** Runs [stopTask] after [DURATION_MS]; an earlier cancel runs it at once, on its own thread. */
    private fun SingleEmitter<*>.stopAfterDuration(stopTask: TimerTask) {
        timer.schedule(stopTask, DURATION_MS)
        setCancellable { if (stopTask.cancel()) Thread(stopTask).start() }
    }

    companion object {
        /** How long each discovery listens (JmDNS asks for the service types about 4 s after it starts). */
        const val DURATION_MS = 6000L
    }
}
