/*
 * Bridges WifiManager WPS callbacks to the view model: each callback pushes one matching WpsState
 * onto the view model's subject, so subscribers see the steps in the order they arrive.
 */
package it.ixdevex.centoottantasette.ui.more.wps

import android.net.wifi.WifiManager

class WpsCallbackListener(
    val viewModel: WpsViewModel
) : WifiManager.WpsCallback() {

    override fun onStarted(pin: String?) {
        viewModel.stateSubject.onNext(
            WpsViewModel.WpsState.WpsStart()
        )
    }

    override fun onSucceeded() {
        viewModel.stateSubject.onNext(
            WpsViewModel.WpsState.WpsSuccess()
        )
    }

    /**
     * The failure code is passed through unchanged as WpsError.reason.
     */
    override fun onFailed(reason: Int) {
        viewModel.stateSubject.onNext(
            WpsViewModel.WpsState.WpsError(
                reason = reason
            )
        )
    }
}
