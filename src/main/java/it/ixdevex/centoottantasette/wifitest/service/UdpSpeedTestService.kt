package it.ixdevex.centoottantasette.wifitest.service

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Random

/**
 * The UDP Wi-Fi test: for a quarter of a second at a time it sends datagrams of 9200 random bytes to the discard
 * port (9) of the gateway and reports the rate sent, capped at two thirds of the Wi-Fi link speed.
 */
class UdpSpeedTestService : BaseWifiTestService() {

    val wifiManager: WifiManager by lazy { applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager }

    /** The gateway from the binding intent, else the Wi-Fi network's DHCP gateway. */
    var host: String = ""

    override fun onStartTest(intent: Intent) {
        host = intent.getStringExtra("GATEWAY") ?: gatewayAddress()
    }

    override fun runTest() {
        while (running) addSample(runCatching { measure() }.getOrElse { runCatching { Thread.sleep(250) }; 0.0 })
    }

    /** One sample: the rate sent in a quarter of a second, in Mbit/s. */
    fun measure(): Double {
        val bytes = ByteArray(9200).also { Random().nextBytes(it) }
        val packet = DatagramPacket(bytes, bytes.size, InetAddress.getByName(host), 9)
        var sent = 0L
        val start = System.currentTimeMillis()
        DatagramSocket().use { socket ->
            while (System.currentTimeMillis() - start < 250) {
                socket.send(packet)
                sent += bytes.size
            }
        }
        val elapsedMillis = (System.currentTimeMillis() - start).coerceAtLeast(1)
        val mbps = sent * 8.0 / elapsedMillis / 1000.0
        val linkSpeed = wifiManager.connectionInfo?.linkSpeed ?: 0
        val capped = if (linkSpeed > 0) minOf(mbps, linkSpeed * 2.0 / 3.0) else mbps
        return Math.round(capped * 100) / 100.0
    }

    private fun gatewayAddress(): String {
        val gateway = wifiManager.dhcpInfo?.gateway ?: 0
        return listOf(0, 8, 16, 24).joinToString(".") { ((gateway shr it) and 0xff).toString() }
    }
}
