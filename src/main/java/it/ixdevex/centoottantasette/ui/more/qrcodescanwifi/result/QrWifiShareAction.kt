/*
 * Shares scanned Wi-Fi credentials as a generated QR code image file with a text body, but only
 * when all credential fields are filled.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result

import android.content.Context
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.data.WiFiCredentials
import it.ixdevex.centoottantasette.utils.WifiQrCodes
import app.tracking.QrWifiTracking
import app.util.ComponentFactory

internal class QrWifiShareAction(private val viewModel: QrcodeScanResultViewModel) :
    (Context, WiFiCredentials) -> Unit {
    override operator fun invoke(
        context: Context,
        wifiQrCode: WiFiCredentials,
    ) {
        // Tracked before validation, so attempts with incomplete credentials are counted too.
        ComponentFactory.trackError(QrWifiTracking.qrWifiSharing)

        val wifi = wifiQrCode.ssid
        val password = wifiQrCode.password
        val encryption = wifiQrCode.encryption
        // An open network with a blank password or encryption is silently not shared.
        if (
            wifi.isNotBlank() &&
            encryption.isNotBlank() &&
            password.isNotBlank()
        ) {
            // For an SSID "Home", the file is named "QRCode_Scan_Home.png".
            val filename = "QRCode_Scan_$wifi.png"
            val body = context.getString(R.string.modem_wifi_detail_email_body, wifi, password)
            WifiQrCodes.saveWifiQrCode(context, wifi, password, encryption, filename, body)
        }
    }
}
