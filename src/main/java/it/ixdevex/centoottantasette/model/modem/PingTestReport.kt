/*
 * Mutable holder for one speed test result, defaulting to zero or empty.
 */
package it.ixdevex.centoottantasette.model.modem

data class PingTestReport(
    var server: String = "",
    var downSpeed: Int = 0,
    var upSpeed: Int = 0,
    var ping: Int = 0,
    var jitter: Int = 0,
    var discard: String = "0"
)
