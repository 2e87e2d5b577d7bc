package app.main.core.ui.more.qrcode

import android.net.wifi.WifiConfiguration
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrcodeScanFragmentViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrcodeScanFragmentViewModel.Type
import logging.Logger

/**
 * One connection attempt of [context] to [wifiConfig]: logged and handed on; a failed attempt on
 * a WEP network is reported as an encryption that is not supported.
 */
class ConnectTask(
    val context: QrcodeScanFragmentViewModel,
    val wifiConfig: WifiConfiguration,
    val isWep: Boolean
) : Function<Pair<Long, Type>, ObservableSource<Pair<Long, Type>>> {

    override fun apply(attempt: Pair<Long, Type>): ObservableSource<Pair<Long, Type>> {
        Logger.log("QR Wi-Fi attempt %d on %s: %s", attempt.first, wifiConfig.SSID, attempt.second)
        val type = if (isWep && attempt.second == Type.FAIL_CONNECTION) Type.NOT_SUPPORTED_ENCRYPTION else attempt.second
        return Observable.just(attempt.first to type)
    }
}
