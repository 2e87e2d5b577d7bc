// Part of the loopback modem stand-in: HTTP digest auth (RFC 2617, MD5, qop=auth) as the modems ask
// for it: a challenge with a fresh nonce, and the check of the Authorization answer.
package standin

import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest
import java.util.UUID

internal object Digest {
    fun challenge(modem: ModemStandIn, ex: HttpExchange, realm: String) {
        val nonce = UUID.randomUUID().toString().replace("-", "").also { modem.nonces += it }
        ModemStandIn.reply(ex, 401, "", "text/plain",
            mapOf("WWW-Authenticate" to "Digest realm=\"$realm\", qop=\"auth\", nonce=\"$nonce\", algorithm=MD5"))
    }

    fun verify(modem: ModemStandIn, method: String, header: String?, user: String?, realm: String, secret: String): Boolean {
        if (header == null || !header.startsWith("Digest ")) return false
        val p = Regex("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").findAll(header)
            .associate { it.groupValues[1] to it.groupValues[2].ifEmpty { it.groupValues[3] } }
        if (p["nonce"] !in modem.nonces || (user != null && p["username"] != user)) return false
        val ha1 = md5("${p["username"]}:$realm:$secret")
        val ha2 = md5("$method:${p["uri"]}")
        return p["response"] == md5("$ha1:${p["nonce"]}:${p["nc"]}:${p["cnonce"]}:${p["qop"]}:$ha2")
    }

    private fun md5(s: String) = ModemStandIn.hex(MessageDigest.getInstance("MD5").digest(s.toByteArray()))
}
