/*
 * Defines latency-test events for the screen and for starting the test; both are grouped under the
 * Test Linea labels.
 */
package app.tracking

object LatencyTestTracking {
    val latencyTest = TrackInfo(
        "187:Modem:Test Latenza",
        "Modem",
        "Test Linea",
        "Test Latenza"
    )
    val latencyTestStart = TrackInfo(
        "187:Modem:Test Latenza Avvio",
        "Modem",
        "Test Linea",
        "Test Latenza"
    )
}
