package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import model.WifiQrCode
import theme.LocalSpacing
import theme.LocalTimTextStyles

// The cards of the QR code scan result pages: the scanned network's name and encryption, and
// its password.

/** One label with its value under it. */
@Composable
private fun QrCodeDetail(label: String, value: String) {
    Text(text = label, style = LocalTimTextStyles.current.sansRegular.labelStyle())
    Text(
        modifier = Modifier.padding(bottom = LocalSpacing.current.small),
        text = value,
        style = LocalTimTextStyles.current.sansMedium.baseStyle()
    )
}

/** The invalid code's card: what was read of it. */
@Composable
fun QrCodeScanErrorDetails(wifiQrCode: WifiQrCode) {
    QrCodeDetail("Nome rete (SSID)", wifiQrCode.ssid.ifBlank { "-" })
}

@Composable
fun QrCodeScanInfoNetworkDetails(wifiQrCode: WifiQrCode) {
    QrCodeDetail("Nome rete (SSID)", wifiQrCode.ssid)
    QrCodeDetail("Sicurezza", wifiQrCode.encryption.ifBlank { "-" })
}

@Composable
fun QrCodeScanInfoPasswordDetails(wifiQrCode: WifiQrCode) {
    QrCodeDetail("Password", wifiQrCode.password.ifBlank { "-" })
}

@Composable
fun QrCodeScanSuccessNetworkDetails(wifiQrCode: WifiQrCode) {
    QrCodeDetail("Connesso alla rete", wifiQrCode.ssid)
    QrCodeDetail("Sicurezza", wifiQrCode.encryption.ifBlank { "-" })
}

@Composable
fun QrCodeScanSuccessPasswordDetails(wifiQrCode: WifiQrCode) {
    QrCodeDetail("Password", wifiQrCode.password.ifBlank { "-" })
}
