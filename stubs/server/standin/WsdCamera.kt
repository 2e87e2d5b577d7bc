// Part of the loopback stand-ins: an IP camera that announces itself by WS-Discovery only (an ONVIF device, not
// rebuilt). On its own loopback address it answers a WS-Discovery Probe (UDP 3702) with a ProbeMatch naming its
// types, its ONVIF scopes (hardware, profile, name) and its service address, from its state. pointAppHere() sets
// "wsdiscovery.address" (where the app's probe goes) to its address.
package standin

import java.net.DatagramPacket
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

    private fun answer(s: DatagramSocket) {
        val buffer = ByteArray(8192)
        while (!s.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try { s.receive(packet) } catch (e: Exception) { return }
            val text = String(packet.data, 0, packet.length)
            if (!text.contains("Probe")) continue
            val relates = Regex("<wsa:MessageID>([^<]*)</wsa:MessageID>").find(text)?.groupValues?.get(1).orEmpty()
            val scopes = listOf("hardware", "profile", "name").joinToString(" ") { "onvif://www.onvif.org/$it/${state[it]}" }
            val answer = "<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" " +
                "xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:wsd=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\">" +
                "<soap:Header><wsa:RelatesTo>$relates</wsa:RelatesTo></soap:Header><soap:Body><wsd:ProbeMatches><wsd:ProbeMatch>" +
                "<wsd:Types>${state["types"]}</wsd:Types><wsd:Scopes>$scopes</wsd:Scopes>" +
                "<wsd:XAddrs>http://$address/onvif/device_service</wsd:XAddrs></wsd:ProbeMatch></wsd:ProbeMatches></soap:Body></soap:Envelope>"
            val bytes = answer.toByteArray()
            s.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
        }
    }

    override fun close() {
        socket?.close()
        System.clearProperty("wsdiscovery.address")
    }
}
