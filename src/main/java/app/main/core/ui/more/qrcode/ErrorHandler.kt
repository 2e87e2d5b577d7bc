package app.main.core.ui.more.qrcode

import android.net.wifi.WifiConfiguration
import io.reactivex.functions.Consumer
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrcodeScanFragmentViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrcodeScanFragmentViewModel.Type
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrcodeScanFragmentViewModel.UiEvent

/**
 * Receives the connection attempts of [context] to [wifiConfig] and ends them ([terminateFun])
 * with the outcome of the one that settles it: any outcome but a saved configuration that is not
 * connected yet, or whatever the [total]-th attempt gave.
 */
class ErrorHandler(
    val terminateFun: (UiEvent.Popup) -> Unit,
    val total: Long,
    val context: QrcodeScanFragmentViewModel,
    val wifiConfig: WifiConfiguration,
    val isWep: Boolean
) : Consumer<Pair<Long, Type>> {

    override fun accept(attempt: Pair<Long, Type>) {
        if (attempt.second != Type.SAVED_CONF || attempt.first >= total) {
            terminateFun(UiEvent.Popup(attempt.second, wifiConfig))
        }
    }
}
