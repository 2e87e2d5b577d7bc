/*
 * Holds one TrackInfo constant for scanning a QR code, filed under Altro.
 */
package app.tracking

object QrScanTracking {
    val qrScan = TrackInfo(
        "187:Modem:QR Code Scan",
        "Altro",
        "QR Code",
        "Scan"
    )
}
