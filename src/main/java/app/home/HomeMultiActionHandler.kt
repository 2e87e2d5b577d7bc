/*
 * Dispatches one Home callback to one of four actions chosen by kind at construction, casting the
 * untyped argument to whatever that action needs. Kind 0 records that the modem state is
 * initialized, kind 1 opens the MyTIM login page, and kind 2 tracks and starts the QR scan screen.
 * Every other kind handles the result of the modem restart request. An argument of the wrong type
 * fails with ClassCastException.
 */
package app.home

import analytics.trackError
import android.content.Context
import android.content.Intent
import functional.Either
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanActivity
import app.dispatch2.ModemStateStore
import app.tracking.QrScanTracking

/**
 * Handler multi-uso della Home, selezionato tramite [kind]: aggiornamento del flag di stato,
 * apertura della pagina MyTIM, avvio della scansione QR, esito del riavvio del modem.
 */
internal class HomeMultiActionHandler(
    private val viewModel: HomeFragmentViewModel,
    private val kind: Int,
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val initialized = value as Boolean
                // Only a true value sets the flag; false leaves it as it was, so this branch never
                // clears it.
                if (initialized) {
                    ModemStateStore.initialized = true
                }
            }
            1 -> viewModel.openWebPage(
                context = value as Context,
                titleId = R.string.mytim,
                url = viewModel.homeInfo.config.configUrls.loginUrl(),
            )
            2 -> {
                val context = value as Context
                QrScanTracking.trackError()
                viewModel.launcherForQrCodeScan.launch(Intent(context, QrScanActivity::class.java))
            }
            else -> {
                viewModel.hideLoading()

                // Because generics are erased, the cast checks only for Either; the Throwable and
                // WsQuaserResponse type arguments are not verified here.
                when (val response = value as Either<Throwable, WsQuaserResponse>) {
                    is Either.Success -> {
                        // The cache is invalidated only on success; a failure leaves cached modem
                        // data untouched and goes to handleError.
                        TimModemApplication.getInstance().modemCache().invalidate()
                        viewModel.showPopup(
                            Popup.single(
                                R.string.popup_title_operation_executed,
                                R.string.modem_info_restart_executed,
                                result = Popup.Result.SUCCESS,
                            ),
                            true,
                        )
                    }

                    is Either.Failure -> viewModel.handleError(response.error)
                }
            }
        }
    }
}
