/*
 * Defines events for the TR-143 line test: the line-test screen, the TR-143 test itself and its
 * OK, KO and unsupported outcomes. All five carry the same Modem, Test Linea and Test TR143
 * labels, so only the event name separates them.
 */
package app.tracking

object Tr143TestTracking {
    val lineTest = TrackInfo(
        "187:Modem:Test Linea",
        "Modem",
        "Test Linea",
        "Test TR143"
    )
    val lineTestTr143 = TrackInfo(
        "187:Modem:Test Linea TR143",
        "Modem",
        "Test Linea",
        "Test TR143"
    )
    val tr143Ok = TrackInfo(
        "187:Modem:Test Linea TR143 OK",
        "Modem",
        "Test Linea",
        "Test TR143"
    )
    val tr143Ko = TrackInfo(
        "187:Modem:Test Linea TR143 KO",
        "Modem",
        "Test Linea",
        "Test TR143"
    )
    val tr143Unsupported = TrackInfo(
        "187:Modem:Test Linea TR143 Unsupported",
        "Modem",
        "Test Linea",
        "Test TR143"
    )
}
