package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result

import android.content.Context
import android.content.Intent
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanActivity

/**
 * Starts a new QR code scan.
 *
 * @property viewModel The ViewModel holding the scan launcher.
 */
internal class QrScanAgainAction(private val viewModel: QrcodeScanResultViewModel) :
    (Context) -> Unit {
    /**
     * Launches the QR code scan activity.
     *
     * @param context The [Context] used to build the scan intent.
     */
    override operator fun invoke(context: Context) {
        val newQrCodeScanIntent = Intent(
            context, QrScanActivity::class.java
        )
        // The launcher is assigned by QrcodeScanResultScreen. Its result goes to
        // handleNewQrCodeScanResult.
        this.viewModel.launcherForNewQrCodeScanResult.launch(newQrCodeScanIntent)
    }
}
