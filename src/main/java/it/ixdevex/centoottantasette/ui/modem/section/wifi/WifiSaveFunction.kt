/*
 * Receives the Triple built by WifiStepFunction case 0 and switches the listed radios to the
 * enabled state through the view model's repository. When the list is empty, no request is made
 * and an immediate success from SingleFactory.of is returned. Otherwise the request result is
 * mapped through WifiToggleResultHandler, and the chain is registered with the view model through
 * addDisposable.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import adapters.FunctionAdapter
import androidx.compose.animation.core.LoginLaunchLambdas
import io.reactivex.internal.operators.single.d_2
import io.reactivex.internal.operators.single.i
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import network.isConnectedToModem
import reactive.SingleFactory
import functional.Either
import scheduling.RxSchedulers
import wrappers.CallbackAdapter

class WifiSaveFunction(
    private val viewModel: WifiModemFragmentViewModel,
    private val enabled: Boolean
) : (Triple<String?, Boolean, List<WiFiChannel.WifiType>>) -> Any? {

    override fun invoke(triple: Triple<String?, Boolean, List<WiFiChannel.WifiType>>): Any? {
        val (modemCli, isCloud, channels) = triple
        if (channels.isNotEmpty()) {
            val repository = viewModel.modemRepository
            // Tracking is requested only when the phone is not connected to the modem and isCloud
            // is false.
            val saveTrackingSelected = !isConnectedToModem(TimModemApplication.getInstance()) && !isCloud
            // This path requires a non-null CLI, because the !! throws NullPointerException on
            // null.
            val observable = repository.setWifiOnOffAll(modemCli!!, channels, enabled, saveTrackingSelected)
            val mapped = i(observable, FunctionAdapter(WifiToggleResultHandler(viewModel, enabled), 14))
            viewModel.addDisposable(
                d_2(mapped, CallbackAdapter(LoginLaunchLambdas(viewModel, 16), 19)).g(RxSchedulers.background).e()
            )
            // On this path the caller receives Unit, and the result is delivered through the
            // handler.
            return Unit
        }
        // nothing to switch: report success right away
        return SingleFactory.of(Either.Success(Unit))
    }
}
