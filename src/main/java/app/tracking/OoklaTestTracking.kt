/*
 * Holds one TrackInfo constant for the Ookla line speed test.
 */
package app.tracking

object OoklaTestTracking {
    val ooklaTest = TrackInfo(
        "187:Modem:Test Linea Ookla",
        "Modem",
        "Test Linea",
        "Test Ookla"
    )
}
