package app.main.core.tracking

import app.tracking.QrCodeOtherTracking
import app.tracking.QrWifiTracking

/** The QR Wi-Fi screen's tracked pages under the names its view model sends them by. */
object ScreenNames {
    /** A QR code with a Wi-Fi network was read. */
    val QR_SCAN_SUCCESS = QrWifiTracking.qrWifi

    /** The QR code held no Wi-Fi network. */
    val QR_SCAN_FAIL = QrCodeOtherTracking.qrCodeOther

    /** The connection to the read network was started. */
    val QR_CONNECT_ATTEMPT = QrWifiTracking.qrWifiConfigure
}
