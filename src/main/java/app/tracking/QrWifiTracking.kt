/*
 * Defines QR-code Wi-Fi events for the screen, for sharing and for configuring; all three carry
 * the same Altro, QR Code and Wi-Fi labels.
 */
package app.tracking

object QrWifiTracking {
    val qrWifi = TrackInfo(
        "187:Modem:QR Code Wi-Fi",
        "Altro",
        "QR Code",
        "Wi-Fi"
    )
    val qrWifiSharing = TrackInfo(
        "187:Modem:QR Code Wi-Fi Condivisione",
        "Altro",
        "QR Code",
        "Wi-Fi"
    )
    val qrWifiConfigure = TrackInfo(
        "187:Modem:QR Code Wi-Fi Configura",
        "Altro",
        "QR Code",
        "Wi-Fi"
    )
}
