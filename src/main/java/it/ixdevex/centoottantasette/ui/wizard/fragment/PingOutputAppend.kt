/*
 * Appends a chunk to the shared builder, then logs all accumulated text.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import logging.AppLogger

internal fun appendPingOutput(finalString: StringBuilder, s: String) {
    finalString.append(s)
    AppLogger.e(finalString.toString())
}
