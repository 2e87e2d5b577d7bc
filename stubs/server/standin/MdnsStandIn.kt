// Loopback stand-in of a device that announces itself by mDNS (Bonjour), such as a D-Link DAP-1620
// repeater's HNAP service: a device, not rebuilt. It listens to the mDNS group on this machine's
// loopback interface and answers, from its state (service type, instance name, TXT record, its own
// loopback address), a query for the service types (a PTR to its type) and one for its type (its
// address, SRV, TXT and PTR records in one answer, as a device's responder sends them).
// pointAppHere() sets "mdns.address", the address that the app's JmDNS binds to: this machine's
// loopback, where the group is heard.
package standin

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import kotlin.random.Random

class MdnsStandIn(
    val type: String,
    val name: String,
    val txt: Map<String, String>,
    val address: String = "127.${Random.nextInt(1, 255)}.${Random.nextInt(1, 255)}.${Random.nextInt(2, 255)}",
) : AutoCloseable {
    private val socket = MulticastSocket(null)
    private val group = InetSocketAddress("224.0.0.251", 5353)
    private val host = "standin-${address.replace('.', '-')}.local."

    fun start(): MdnsStandIn = apply {
        val lo = NetworkInterface.getByInetAddress(InetAddress.getByName(LOOPBACK))
        socket.reuseAddress = true
        socket.bind(InetSocketAddress(5353))
        socket.networkInterface = lo
        socket.joinGroup(group, lo)
        Thread({ answer() }, "mdns-standin").apply { isDaemon = true }.start()
    }

    fun pointAppHere(): MdnsStandIn = apply { System.setProperty("mdns.address", LOOPBACK) }

    override fun close() {
        socket.close()
        System.clearProperty("mdns.address")
    }

    private fun answer() {
        val buffer = ByteArray(9000)
        while (!socket.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try { socket.receive(packet) } catch (e: Exception) { return }
            val query = packet.data.copyOf(packet.length)
            if (query.size < 12 || query[2].toInt() and 0x80 != 0) continue // answers, ours too
            val records = when {
                query.contains(prefix(SERVICES)) -> listOf(record(SERVICES, 12, labels(type)))
                query.contains(prefix(type)) -> listOf(
                    record(host, 1, InetAddress.getByName(address).address),
                    record("$name.$type", 33, byteArrayOf(0, 0, 0, 0, 0, 80) + labels(host)),
                    record("$name.$type", 16, txt.map { (k, v) -> "$k=$v".toByteArray() }.fold(ByteArray(0)) { a, t -> a + t.size.toByte() + t }),
                    record(type, 12, labels("$name.$type")))
                else -> continue
            }
            val out = ByteArrayOutputStream()
            DataOutputStream(out).apply { writeShort(0); writeShort(0x8400); writeShort(0); writeShort(records.size); writeInt(0) }
            records.forEach { out.write(it) }
            socket.send(DatagramPacket(out.toByteArray(), out.size(), group))
        }
    }

    private fun record(owner: String, rrType: Int, data: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(labels(owner))
        DataOutputStream(out).apply { writeShort(rrType); writeShort(1); writeInt(120); writeShort(data.size); write(data) }
        return out.toByteArray()
    }

    private fun labels(dotted: String) = dotted.trimEnd('.').split('.').fold(ByteArray(0)) { a, l -> a + l.length.toByte() + l.toByteArray() } + 0

    /** The labels of [dotted] before "local", as a query names them before any compressed suffix. */
    private fun prefix(dotted: String) = labels(dotted.trimEnd('.').substringBeforeLast('.')).dropLast(1).toByteArray()

    private fun ByteArray.contains(part: ByteArray) = (0..size - part.size).any { i -> part.indices.all { this[i + it] == part[it] } }

    companion object {
        private const val LOOPBACK = "127.0.0.1"
        private const val SERVICES = "_services._dns-sd._udp.local."
    }
}
