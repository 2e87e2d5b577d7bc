// Loopback stand-in of the home modem: a device, not rebuilt. It answers, on one loopback address of
// this machine, the SSDP search and the local protocol of the vendor it plays, from its own state: a
// value that the app changes is read back after, and a wrong admin password is refused the way that
// protocol refuses it. Compiled with the tests; the tests and the start run it.
// pointAppHere() sets the settings that point the app at it: "modem.address" (the gateway address the
// app falls back to, 192.168.1.1 by default), "ssdp.address" (where the UPnP search goes) and
// "wsdiscovery.address" (where the WS-Discovery probe goes; it also answers that probe) and "mdns.address".
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsParameters
import com.sun.net.httpserver.HttpsServer
import java.net.BindException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.random.Random

class ModemStandIn(
    val vendor: Vendor,
    @Volatile var adminPassword: String = "admin",
    val address: String = "127.${Random.nextInt(1, 255)}.${Random.nextInt(1, 255)}.${Random.nextInt(2, 255)}",
) : AutoCloseable {

    /** The modem's settings, by name: read and changed through the vendor protocol. */
    val state = ConcurrentHashMap(vendor.initialState)

    private val servers = mutableListOf<HttpServer>()
    private var ssdp: DatagramSocket? = null
    private var wsd: DatagramSocket? = null
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "modem-standin").apply { isDaemon = true } }
    internal val sessions = ConcurrentHashMap.newKeySet<String>()
    internal val nonces = ConcurrentHashMap.newKeySet<String>()
    /** The USB stick's SMB share (UsbShare), once [shareUsb] serves it. */
    var usbShare: UsbShare? = null

    /** Serves the USB stick's share with [files] (path to text) on this stand-in's address. */
    fun shareUsb(files: Map<String, String>) = apply { usbShare = UsbShare(address, files).start() }
    /** Other devices of the modem's LAN (ZteMeshCms's repeater): the UPnP search reaches them too. */
    internal val lan = mutableListOf<ModemStandIn>()
    /** The modem's iperf server (the Wi-Fi throughput test's far end). */
    val iperf = IperfServer(address)

    fun start(): ModemStandIn {
        val s = whenFree { DatagramSocket(InetSocketAddress(address, SSDP_PORT)) }
        ssdp = s
        pool.execute { answerSearches(s) }
        val w = whenFree { DatagramSocket(InetSocketAddress(address, WSD_PORT)) }
        wsd = w
        pool.execute { answerProbes(w) }
        http(DESCRIPTION_PORT, false).createContext("/description.xml") { reply(it, 200, description(), "text/xml") }
        vendor.protocol.install(this)
        iperf.start(pool)
        return this
    }

    /** Points the app's modem address and UPnP search at this stand-in. */
    fun pointAppHere(): ModemStandIn {
        System.setProperty("modem.address", address)
        System.setProperty("ssdp.address", "$address:$SSDP_PORT")
        lan.forEach { it.joinLan() }
        System.setProperty("wsdiscovery.address", address)
        System.setProperty("mdns.address", "127.0.0.1") // the app's JmDNS listens on the loopback LAN
        return this
    }

    override fun close() {
        ssdp?.close()
        wsd?.close()
        iperf.close()
        servers.forEach { it.stop(0) }
        pool.shutdownNow()
        usbShare?.close()
        lan.forEach { it.close() }
        System.clearProperty("modem.address")
        System.clearProperty("ssdp.address")
        System.clearProperty("wsdiscovery.address")
        System.clearProperty("mdns.address")
    }

    /** An HTTP or HTTPS (self-signed, as the modems are) server on [port] of this stand-in's address. */
    internal fun http(port: Int, tls: Boolean): HttpServer {
        servers.firstOrNull { it.address.port == port }?.let { return it }
        val server = if (tls) whenFree {
            HttpsServer.create(InetSocketAddress(address, port), 0).apply {
                // An app may present its client certificate (the Homeware gateways know their paired apps by it).
                httpsConfigurator = object : HttpsConfigurator(SelfSigned.context(this@ModemStandIn.address)) {
                    override fun configure(params: HttpsParameters) { params.setSSLParameters(sslContext.defaultSSLParameters.apply { wantClientAuth = true }) }
                }
            }
        } else whenFree {
            HttpServer.create(InetSocketAddress(address, port), 0)
        }
        server.executor = pool
        server.start()
        servers += server
        return server
    }

    /** Binds with [bind]; a port that a stand-in closed just before at this address (the start's fixed one) may stay taken a moment. */
    private fun <T> whenFree(bind: () -> T): T {
        repeat(20) { try { return bind() } catch (e: BindException) { Thread.sleep(500) } }
        return bind()
    }

    private fun answerSearches(s: DatagramSocket) = answerDatagrams(s, 4096) { text ->
        if (!text.startsWith("M-SEARCH")) return@answerDatagrams null
        val st = Regex("(?im)^ST:\\s*(.*)$").find(text)?.groupValues?.get(1)?.trim().orEmpty()
        val location = vendor.protocol.location(this, st) ?: return@answerDatagrams null
        "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: ${st}\r\n" +
            "USN: uuid:$UDN::${vendor.deviceType}\r\nLOCATION: $location\r\n" +
            "SERVER: standin UPnP/1.0\r\n\r\n"
    }

    /** WS-Discovery: a Probe gets a ProbeMatches naming this device and its address. */
    private fun answerProbes(s: DatagramSocket) =
        answerWsdProbes(s, "wsdp:Device", { vendor.modelName }, "http://$address:$DESCRIPTION_PORT/description.xml")

    internal fun description(deviceType: String = vendor.deviceType, services: String = service()) = """<?xml version="1.0"?>
<root xmlns="urn:schemas-upnp-org:device-1-0"><specVersion><major>1</major><minor>0</minor></specVersion>
<URLBase>${vendor.protocol.urlBase(this)}</URLBase>
<device><deviceType>$deviceType</deviceType><friendlyName>${vendor.friendlyName}</friendlyName>
<manufacturer>${vendor.manufacturer}</manufacturer><modelDescription>${vendor.modelDescription}</modelDescription>
<modelName>${vendor.modelName}</modelName><modelNumber>${vendor.modelNumber}</modelNumber>
<serialNumber>${state["serial"].orEmpty()}</serialNumber><UDN>uuid:$UDN</UDN>
<serviceList>$services</serviceList>
</device></root>"""

    private fun service() = "<service><serviceType>${vendor.protocol.serviceType}</serviceType><serviceId>urn:standin:serviceId:1</serviceId>" +
        "<SCPDURL>/scpd.xml</SCPDURL><controlURL>${vendor.protocol.controlPath}</controlURL><eventSubURL>/event</eventSubURL></service>"

    companion object {
        const val SSDP_PORT = 1900
        const val DESCRIPTION_PORT = 49000
        const val WSD_PORT = 3702
        private const val UDN = "5f0c0a6e-0000-4000-8000-standin00001"

        internal fun reply(exchange: HttpExchange, code: Int, body: String, type: String = "application/json",
                           headers: Map<String, String> = emptyMap()) {
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", type)
            headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
        }

        /** The query string or form body as name to value, decoded. */
        internal fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { p -> URLDecoder.decode(p.substringBefore('='), "UTF-8") to URLDecoder.decode(p.substringAfter('=', ""), "UTF-8") }

        internal fun body(exchange: HttpExchange) = exchange.requestBody.use { String(it.readBytes()) }

        internal fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

        internal fun sha256(text: String) = hex(java.security.MessageDigest.getInstance("SHA-256").digest(text.toByteArray()))

        internal fun loopback(address: String) = InetAddress.getByName(address).isLoopbackAddress
    }
}

/** Answers each WS-Discovery Probe that reaches [s] with a ProbeMatches of [types], the [scopes] of that moment and [xAddrs]. */
internal fun answerWsdProbes(s: DatagramSocket, types: String, scopes: () -> String, xAddrs: String) = answerDatagrams(s, 8192) { text ->
    if (!text.contains("Probe")) return@answerDatagrams null
    val relates = Regex("<wsa:MessageID>([^<]*)</wsa:MessageID>").find(text)?.groupValues?.get(1).orEmpty()
    "<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" " +
        "xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:wsd=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\">" +
        "<soap:Header><wsa:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/ProbeMatches</wsa:Action>" +
        "<wsa:RelatesTo>$relates</wsa:RelatesTo></soap:Header><soap:Body><wsd:ProbeMatches><wsd:ProbeMatch>" +
        "<wsd:Types>$types</wsd:Types><wsd:Scopes>${scopes()}</wsd:Scopes>" +
        "<wsd:XAddrs>$xAddrs</wsd:XAddrs></wsd:ProbeMatch></wsd:ProbeMatches></soap:Body></soap:Envelope>"
}

/** Answers each datagram that reaches [s] with what [reply] gives for its text (nothing when it gives null). */
internal fun answerDatagrams(s: DatagramSocket, size: Int, reply: (String) -> String?) {
    val buffer = ByteArray(size)
    while (!s.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        try { s.receive(packet) } catch (e: Exception) { return }
        val bytes = reply(String(packet.data, 0, packet.length))?.toByteArray() ?: continue
        s.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
    }
}
