/*
 * Runs one of two Home actions chosen by kind at construction. Kind 0 casts its argument to
 * Context and either asks for fine location permission or, once ModemStateStore is initialized,
 * goes straight to the location-available step. Any other kind handles the result of the wi-fi
 * optimization request, tracking ok or ko before it shows a popup or passes the error on.
 */
package app.home

import analytics.trackError
import android.Manifest
import android.app.Activity
import android.content.Context
import functional.Either
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.utils.Utils
import app.dispatch2.ModemStateStore
import app.tracking.WifiTrack

/**
 * Handler multi-uso della Home, selezionato tramite [kind]: richiesta del permesso
 * posizione, esito dell'ottimizzazione wi-fi.
 */
internal class LocationPermissionHandler(
    private val viewModel: HomeFragmentViewModel,
    private val kind: Int,
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val context = value as Context
                // In this package the flag is set true by the kind 0 branch of
                // HomeMultiActionHandler; until then the permission request runs on every call.
                if (!ModemStateStore.initialized) {
                    viewModel.requestPermissionForLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    // Here the context must also be an Activity, or the cast throws
                    // ClassCastException.
                    Utils.onLocationAvailable(context as Activity)
                }
            }

            else -> {
                viewModel.hideLoading()

                // hideLoading runs before this cast, so loading is cleared for both outcomes.
                when (val result = value as Either<Throwable, WsQuaserResponse>) {
                    is Either.Success -> {
                        WifiTrack.WifiOptimizeTrack.optimizeOk.trackError()
                        TimModemApplication.getInstance().modemCache().invalidate()
                        viewModel.showPopup(
                            Popup.single(
                                R.string.modem_wifi_optimize_title,
                                R.string.modem_wifi_detail_command_request_ok,
                                result = Popup.Result.SUCCESS,
                            ),
                            true,
                        )
                    }

                    is Either.Failure -> {
                        WifiTrack.WifiOptimizeTrack.optimizeKo.trackError()
                        viewModel.handleError(result.error)
                    }
                }
            }
        }
    }
}
