package crypto

import java.security.MessageDigest

/**
 * The FRITZ!Box login answer to [challenge]: the challenge, a dash, and the MD5 (hex) of
 * "challenge-password" in UTF-16LE.
 */
fun challengeResponse(password: String, challenge: String): String =
    MessageDigest.getInstance("MD5")
        .digest("$challenge-$password".toByteArray(Charsets.UTF_16LE))
        .joinToString("") { "%02x".format(it) }
        .let { "$challenge-$it" }
