/*
 * Logs the start of a ping test, naming the service's first element.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import logging.AppLogger

internal fun logPingStart(service: Pair<String, String>) = AppLogger.e(
    "Start Ping Test for ${service.first}"
)
