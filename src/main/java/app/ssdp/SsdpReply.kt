/*
 * Wraps an SsdpResponse2 as an SsdpPacket and pairs it with the SsdpRequest it answers. Every
 * packet property, the scope id, writeTo and toString are passed to the wrapped response.
 * setHeader writes into that response's datagram, so later writeTo output and toString include the
 * change.
 */
package app.ssdp

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress

import discovery.SsdpPacket
import discovery.SsdpRequest

internal class SsdpReply(
    val message: SsdpRequest,
    val inner: SsdpResponse2
) : SsdpPacket {
    override val expiresAt: Long
        get() = inner.expiresAt

    override val uuid: String?
        get() = inner.uuid

    override val nts: String?
        get() = inner.nts

    override val secureLocation: String?
        get() = inner.secureLocation

    override val localAddress: InetAddress?
        get() = inner.localAddress

    override val location: String?
        get() = inner.location

    override fun getScopeId(): Int {
        return inner.getScopeId()
    }

    @Throws(IOException::class)
    override fun writeTo(out: ByteArrayOutputStream) {
        inner.writeTo(out)
    }

    /**
     * Holds nothing to release.
     */
    override fun onRelease() {}

    fun setHeader(key: String?, value: String) {
        inner.message.setHeader(key, value)
    }

    override fun toString(): String {
        return inner.message.toString()
    }
}
