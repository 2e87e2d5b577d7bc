/*
 * Logs, through Logger.e, that the ping test for the given service is starting.
 */
package it.ixdevex.centoottantasette.utils

import logging.Logger

fun logPingTestStart(serviceName: String) {
    Logger.e("Start Ping Test for $serviceName")
}
