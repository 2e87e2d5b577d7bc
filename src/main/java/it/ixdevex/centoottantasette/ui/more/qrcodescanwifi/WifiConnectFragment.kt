package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import androidx.core.os.bundleOf

/**
 * The QR code screen opened on a code that the scanner read (More tab): the code goes into the
 * arguments, where QrcodeScanFragment reads the Wi-Fi credentials from it.
 */
class WifiConnectFragment() : QrcodeScanFragment() {
    constructor(qrCode: String) : this() {
        arguments = bundleOf("qr_scan_result" to qrCode)
    }
}
