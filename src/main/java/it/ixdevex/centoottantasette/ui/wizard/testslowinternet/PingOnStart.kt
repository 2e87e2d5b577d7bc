/*
 * Logs the start of a ping test under the service's display name.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import logging.Logger

internal fun pingOnStart(
    service: Pair<String, String>
){
    Logger.e("Start Ping Test for ${service.first}")
}
