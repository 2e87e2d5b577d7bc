/*
 * Appends each ping report to the shared builder and logs the accumulated text.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import logging.Logger

internal fun pingOnEach(
    pingReport: String,
    finalString: StringBuilder
){
    finalString.append(pingReport)
    Logger.e(finalString.toString())
}
