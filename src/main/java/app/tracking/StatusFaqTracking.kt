/*
 * Holds one TrackInfo constant for the modem status FAQ page.
 */
package app.tracking

object StatusFaqTracking {
    val statusFaq = TrackInfo(
        "187:Modem:Stato FAQ",
        "Modem",
        "Stato",
        "FAQ"
    )
}
