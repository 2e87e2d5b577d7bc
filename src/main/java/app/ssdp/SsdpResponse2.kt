/*
 * Turns a received datagram into an SsdpPacket, reading expiry, USN uuid, NTS and location headers
 * once at construction. If localAddress is null, all of these get empty or zero values and no
 * headers are read. writeTo and toString hand off to the datagram.
 */
package app.ssdp

import adapters.AppUtils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.TimeUnit

import discovery.SsdpDatagram
import discovery.SsdpPacket

class SsdpResponse2(
    val message: SsdpDatagram,
    override val localAddress: InetAddress?
) : SsdpPacket {
    override val expiresAt: Long

    override val uuid: String?
    override val nts: String?
    override val location: String?
    override var secureLocation: String?

    init {
        if (localAddress == null) {
            this.expiresAt = 0
            this.uuid = ""
            this.nts = ""
            this.location = null
            this.secureLocation = null
        } else {
            // This default of 1800 seconds stays in place when Cache-Control is absent, has no
            // max-age, or its value does not parse.
            var maxAge = 1800
            val cc = message.getHeader("Cache-Control")
            val cacheControl = cc?.lowercase(Locale.US)
            if (cacheControl != null && cacheControl.contains("max-age")) {
                // Takes everything after the first '='. For example, "max-age=120" gives 120, but
                // "max-age=120, no-cache" gives null from toIntOrNull, so 1800 stays.
                val rxMaxAge = cacheControl.substringAfter('=', "").toIntOrNull()
                if (rxMaxAge != null) {
                    maxAge = rxMaxAge
                }
            }

            // With maxAge 1800, expiry is the current time plus 1,800,000 ms.
            this.expiresAt = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(maxAge.toLong())

            val (uuid, _) = AppUtils.parseUsn(message)

            this.uuid = uuid
            this.nts = message.getHeader("NTS")
            this.location = message.getHeader("LOCATION")
            this.secureLocation = message.getHeader("SECURELOCATION.UPNP.ORG")
        }
    }

    override fun getScopeId(): Int {
        // The smart cast works because localAddress is a val. A null or IPv4 address gives 0.
        return if (localAddress is Inet6Address) {
            localAddress.scopeId
        } else {
            0
        }
    }

    val telepathyAddress: String?
        get() = message.getHeader("X-TelepathyAddress.sony.com")

    @Throws(IOException::class)
    override fun writeTo(out: ByteArrayOutputStream) {
        message.writeTo(out)
    }

    override fun onRelease() {}

    override fun toString(): String {
        return message.toString()
    }
}
