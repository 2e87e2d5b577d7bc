/*
 * Two function objects that serve as Rx callbacks. WifiCommandResultLambda takes the result of a
 * Wi-Fi command. On success it may send tracking, depending on the mode, and then publishes the
 * new view state. On failure it hands everything to the view model's error handling.
 * ConnectionPollingLambda takes one (tick, state) pair from the Wi-Fi connection polling. It first
 * clears the loading indicator, then either marks the scan result as successful or shows an error
 * popup naming the SSID. Last, it disposes the CompositeDisposable it was given.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import app.util.ComponentFactory
import android.content.Context
import functional.Either
import io.reactivex.disposables.CompositeDisposable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import logging.Logger
import qrcode.WifiQrCode
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo
import app.tracking.WifiTrack

class WifiCommandResultLambda(
    private val viewModel: WifiImproveViewModel,
    private val cli: String,
    private val list: List<String>,
    private val mode: String,
) : (Either<WifiImproveViewModel.ViewState.Show, Throwable>) -> Unit {
    /**
     * A success holds the Show state to publish. Only the "TEST" and "FORCE" modes add side
     * effects; any other mode just publishes.
     */
    override fun invoke(result: Either<WifiImproveViewModel.ViewState.Show, Throwable>) = when (result) {
        is Either.Success -> {
            (result.value as WifiImproveViewModel.ViewState.Show).let { success ->
                when (mode) {
                    "TEST" -> {
                        // The last label carries the number of commands; a list of 3 gives
                        // "WiFiPlus:Anom:3".
                        ComponentFactory.trackError(
                            TrackInfo("187:Modem:Wifi WiFiPlus Comandi Test OK", "Modem", "Wifi", "WiFiPlus:Anom:${list.size}")
                        )
                    }
                    "FORCE" -> {
                        // In FORCE mode a store review is requested before the success is tracked.
                        TimModemApplication.getInstance().playStoreReview.askForReview()
                        ComponentFactory.trackError(WifiTrack.WifiPlusTrack.wifiPlusCommandsForceOk)
                    }
                }
                // The state is pushed only after tracking, so observers see it last.
                viewModel.viewStateSubject.onNext(success)
            }
        }
        is Either.Failure -> {
            // The command line, the command list and the mode go along with the error, so the view
            // model has the full context.
            viewModel.handleError(cli, list, mode, result.error)
        }
    }
}

class ConnectionPollingLambda(
    private val viewModel: QrcodeScanResultViewModel,
    private val context: Context,
    private val qrCode: WifiQrCode,
    private val destroyDisposable: CompositeDisposable,
) : (Pair<Long, QrcodeScanResultViewModel.State>) -> Unit {
    override fun invoke(pair: Pair<Long, QrcodeScanResultViewModel.State>) {
        val tick = pair.component1()
        // This is a var because a missing location permission or a disabled location service can
        // replace the polled state.
        var state = pair.component2()
        Logger.e("Wifi connection polling state: $state")
        // At tick 6 a missing permission is reported instead of the polled state
        if (tick == 6L && (!ModemStateStore.locationPermissionGranted || !ModemStateStore.locationEnabled)) {
            state = QrcodeScanResultViewModel.State.NOT_GIVEN_PERMISSION
        }
        // Loading is reset before the outcome is shown, whichever branch runs.
        viewModel.resetLoading().also {
            when {
                // ALREADY_CONNECTED, SUGGESTED_CONF and SUCCESS_CONNECTION all count as success;
                // no popup is shown for them.
                state == QrcodeScanResultViewModel.State.ALREADY_CONNECTED || state == QrcodeScanResultViewModel.State.SUGGESTED_CONF ||
                        state == QrcodeScanResultViewModel.State.SUCCESS_CONNECTION -> {
                    viewModel.updateScanResult(QrcodeScanResultViewModel.ScanResultState.SUCCESS)
                }
                else -> {
                    // Any other state shows one error popup whose text depends on the state and is
                    // formatted with the SSID. For example, SAVED_CONF gives the timeout text, and
                    // an unlisted state gives the timeout-without-configuration text.
                    Popup.singleError(
                        context.getString(
                            when {
                                (state == QrcodeScanResultViewModel.State.ALREADY_EXISTING_CONF || state == QrcodeScanResultViewModel.State.NOT_SAVED_CONF) -> R.string.qr_connection_already_existing_conf_text
                                state == QrcodeScanResultViewModel.State.NOT_GIVEN_PERMISSION -> R.string.qr_connection_no_permission_given
                                state == QrcodeScanResultViewModel.State.NOT_SUPPORTED_ENCRYPTION -> R.string.qr_connection_not_supported_encryption
                                (state == QrcodeScanResultViewModel.State.SAVED_CONF) -> R.string.qr_connection_timeout_text
                                else -> R.string.qr_connection_timeout_no_conf_text
                            }, qrCode.ssid
                        )
                    ).let { popup ->
                        viewModel.showPopup(popup, true)
                    }
                }
            }
        }
        // This runs after every pair handled, whatever the outcome.
        destroyDisposable.dispose()
    }
}
