// Stand-in for net.mm2d mmupnp (not served by the registry): a UPnP control point that sends an SSDP
// M-SEARCH, hands each answer to its listeners, reads the LOCATION description of each new device and
// reports it. Own code written from the app's callers, with only the members they call.
// The search goes to the SSDP group 239.255.255.250:1900 unless the system property "ssdp.address"
// (host:port, or several separated by commas, as the group reaches each device) points it elsewhere,
// e.g. at the loopback modem stand-in (and a repeater's) in runs and tests.
package net.mm2d.upnp

import java.io.ByteArrayInputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object ControlPointFactory {
    fun create(protocol: Protocol = Protocol.DUAL_STACK): ControlPoint = ControlPoint(protocol)
}

class ControlPoint(val protocol: Protocol) {

    /** What a control point reports: devices found and lost, and every SSDP message received. */
    interface DiscoveryListener {
        fun onDiscover(device: Device)
        fun onLost(device: Device)
        fun onSsdpMessage(message: SsdpMessage)
    }

    private val listeners = CopyOnWriteArraySet<DiscoveryListener>()
    private val devices = ConcurrentHashMap<String, Device>()
    private val started = AtomicBoolean()
    private val loader = Executors.newCachedThreadPool { r -> Thread(r, "upnp-loader").apply { isDaemon = true } }
    @Volatile private var socket: DatagramSocket? = null

    val deviceList: List<Device> get() = devices.values.toList()

    fun addDiscoveryListener(listener: DiscoveryListener) { listeners.add(listener) }

    fun removeDiscoveryListener(listener: DiscoveryListener) { listeners.remove(listener) }

    fun initialize() {}

    fun start() {
        if (started.getAndSet(true)) return
        val s = DatagramSocket(0)
        socket = s
        Thread({ receive(s) }, "ssdp-receiver").apply { isDaemon = true }.start()
    }

    /** Sends one M-SEARCH for [st] (all devices when null). */
    fun search(st: String? = null) {
        val s = socket ?: throw IllegalStateException("not started")
        val text = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\n" +
            "ST: ${st ?: "ssdp:all"}\r\n\r\n"
        val bytes = text.toByteArray()
        for (target in (System.getProperty("ssdp.address") ?: "239.255.255.250:1900").split(',')) {
            s.send(DatagramPacket(bytes, bytes.size, InetSocketAddress(target.substringBeforeLast(':'), target.substringAfterLast(':').toInt())))
        }
    }

    fun stop() {
        started.set(false)
        socket?.close()
        socket = null
    }

    fun terminate() {
        stop()
        loader.shutdownNow()
    }

    private fun receive(s: DatagramSocket) {
        val buffer = ByteArray(8192)
        while (!s.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try {
                s.receive(packet)
            } catch (e: SocketException) {
                return
            }
            val message = SsdpMessage.parse(packet.address.hostAddress ?: "", String(packet.data, 0, packet.length))
            listeners.forEach { it.onSsdpMessage(message) }
            val location = message.location ?: continue
            if (devices.containsKey(location)) continue
            loader.execute { load(message, location) }
        }
    }

    private fun load(message: SsdpMessage, location: String) {
        val xml = try {
            URL(location).openConnection().apply { connectTimeout = 3000; readTimeout = 3000 }
                .getInputStream().use { String(it.readBytes()) }
        } catch (e: Exception) {
            return
        }
        val device = parse(message, location, xml) ?: return
        // One report at a time, though descriptions load side by side: listeners gather into plain lists.
        if (devices.putIfAbsent(location, device) == null) synchronized(listeners) { listeners.forEach { it.onDiscover(device) } }
    }

    private fun parse(message: SsdpMessage, location: String, xml: String): Device? = try {
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(xml.toByteArray()))
        val root = doc.getElementsByTagName("device").item(0) as Element
        val fields = HashMap<String, String>()
        for (i in 0 until root.childNodes.length) {
            (root.childNodes.item(i) as? Element)?.let { fields[it.tagName] = it.textContent.trim() }
        }
        val services = doc.getElementsByTagName("service").let { list ->
            (0 until list.length).map { list.item(it) as Element }.map {
                fun text(tag: String) = it.getElementsByTagName(tag).item(0)?.textContent?.trim().orEmpty()
                Service(text("serviceType"), text("controlURL"), text("SCPDURL"))
            }
        }
        Device(message.sourceAddress, location, xml, fields, services, System.currentTimeMillis() + message.maxAge * 1000L)
    } catch (e: Exception) {
        null
    }
}
