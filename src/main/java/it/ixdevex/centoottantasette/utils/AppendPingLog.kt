/*
 * Appends text to a shared builder, then logs everything accumulated so far.
 */
package it.ixdevex.centoottantasette.utils

import logging.Logger

fun appendPingLog(finalString: StringBuilder, string: String) {
    finalString.append(string)
    Logger.e(finalString.toString())
}
