package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.QrCodeViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.ui.QrCodeInfo

// Composable lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class QrCodeScreenLambda(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val body: @Composable () -> Unit = when (kind) {
            // The Wi-Fi QR code screen (ComposableSingletons.firstComposable): the view model's data,
            // read from the activity's extras, shown by QrCodeInfo.
            4 -> {
                {
                    val viewModel = viewModel<QrCodeViewModel>()
                    QrCodeInfo(data = viewModel.state.collectAsState().value)
                }
            }
            else -> throw IllegalArgumentException("QrCodeScreenLambda kind $kind")
        }
        (body as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
        return Unit
    }
}
