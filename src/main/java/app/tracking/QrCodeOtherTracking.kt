/*
 * Holds one TrackInfo constant for the other QR-code entry, filed under Altro.
 */
package app.tracking

object QrCodeOtherTracking {
    val qrCodeOther = TrackInfo(
        "187:Modem:QR Code Altro",
        "Altro",
        "QR Code",
        "Altro"
    )
}
