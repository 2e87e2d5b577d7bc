// Part of the loopback stand-ins: an IP camera that announces itself by WS-Discovery only (an ONVIF device, not
// rebuilt). On its own loopback address it answers a WS-Discovery Probe (UDP 3702) with a ProbeMatch naming its
// types, its ONVIF scopes (hardware, profile, name) and its service address, from its state. pointAppHere() sets
// "wsdiscovery.address" (where the app's probe goes) to its address.
package standin

import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class WsdCamera(
    val address: String = "127.${Random.nextInt(1, 255)}.${Random.nextInt(1, 255)}.${Random.nextInt(2, 255)}",
) : AutoCloseable {
    val state = ConcurrentHashMap(mapOf("types" to "dn:NetworkVideoTransmitter", "hardware" to "IPC-B120", "profile" to "Streaming", "name" to "Telecamera-Ingresso"))
    private var socket: DatagramSocket? = null

    fun start(): WsdCamera = apply {
        val s = DatagramSocket(InetSocketAddress(address, ModemStandIn.WSD_PORT)).also { socket = it }
        Thread({ answer(s) }, "wsd-camera").apply { isDaemon = true }.start()
    }

    fun pointAppHere(): WsdCamera = apply { System.setProperty("wsdiscovery.address", address) }

    private fun answer(s: DatagramSocket) = answerWsdProbes(s, state["types"]!!,
        { listOf("hardware", "profile", "name").joinToString(" ") { "onvif://www.onvif.org/$it/${state[it]}" } },
        "http://$address/onvif/device_service")

    override fun close() {
        socket?.close()
        System.clearProperty("wsdiscovery.address")
    }
}
