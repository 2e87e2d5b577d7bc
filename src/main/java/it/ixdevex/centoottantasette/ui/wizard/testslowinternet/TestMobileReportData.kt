/*
 * Read-only record of a test run: server, result, down and up speeds with their URLs, further
 * numbers and two strings.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

data class TestMobileReportData(
    val server: String,
    val connectionResult: String,
    val downspeed: Int,
    val downloadUrl: String,
    val upspeed: Int,
    val uploadUrl: String,
    val ping: Int,
    val jitter: Int,
    val discard: Int,
    val ttfb: Long,
    val ecq: String,
    val semaforo: String,
)
