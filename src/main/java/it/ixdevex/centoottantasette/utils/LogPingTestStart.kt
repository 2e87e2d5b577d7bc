package it.ixdevex.centoottantasette.utils

import ns.a_2

/**
 * Logs one start marker per service, before its ping run.
 */
fun logPingTestStart(serviceName: String) {
    a_2.e("Start Ping Test for $serviceName")
}
