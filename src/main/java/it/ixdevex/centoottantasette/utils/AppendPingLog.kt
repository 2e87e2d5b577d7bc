package it.ixdevex.centoottantasette.utils

import ns.a_2

/**
 * Mutates the caller's builder and logs the whole accumulated text each call.
 */
fun appendPingLog(finalString: StringBuilder, string: String) {
    finalString.append(string)
    a_2.e(finalString.toString())
}
