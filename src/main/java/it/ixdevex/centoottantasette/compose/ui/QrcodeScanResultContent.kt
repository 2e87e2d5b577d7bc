package it.ixdevex.centoottantasette.compose.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui.QrCodeScanError
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui.QrCodeScanInfo
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui.QrCodeScanSuccess

/**
 * The content of the scan result screen's overlay: the page of [holder]'s state. The read and
 * connected pages' buttons call the holder's callback with the network; the invalid-code page's
 * button calls its action. Invoked with the overlay's composer (see QrCodeScanResultContent).
 */
class QrcodeScanResultContent(
    private val holder: QrcodeScanResultViewModel.ScanResultHolder,
    private val modifier: Modifier,
    private val context: Context,
) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        (@Composable {
            when (holder.state) {
                QrcodeScanResultViewModel.ScanResultState.INFO ->
                    QrCodeScanInfo(modifier, holder.qrCode) { holder.callback(context, holder.result) }
                QrcodeScanResultViewModel.ScanResultState.ERROR ->
                    QrCodeScanError(modifier, holder.qrCode) { holder.action(context) }
                QrcodeScanResultViewModel.ScanResultState.SUCCESS ->
                    QrCodeScanSuccess(modifier, holder.qrCode) { holder.callback(context, holder.result) }
            }
        } as Function2<Composer, Int, Any?>).invoke(composer, 0)
    }
}
