/*
 * Handles the result of the Wi-Fi switch request started by WifiSaveFunction, and hides loading
 * before anything else. On success it notifies the review prompt, sends an OK tracking event and
 * shows a turn-on or turn-off success popup. On failure it passes the throwable to the view
 * model's error handling.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import app.tracking.WifiTrack.WifiConfigTrack
import app.util.ComponentFactory.track as sendTrack
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory
import it.ixdevex.centoottantasette.tracking.Const
import functional.Either

class WifiToggleResultHandler(
    private val viewModel: WifiModemFragmentViewModel,
    private val enabled: Boolean
) : (Either<Throwable, *>) -> Unit {

    override fun invoke(result: Either<Throwable, *>) {
        viewModel.hideLoading()
        if (result is Either.Success) {
            TimModemApplication.getInstance().playStoreReview.onSuccess()
            sendTrack(WifiConfigTrack.wifiOkKo(Const.Generic.OK, enabled))
            viewModel.hideLoading()
            val mainSsidPopup = if (enabled) {
                SuccessPopupFactory.makeSuccessPopup(
                    it.ixdevex.centoottantasette.R.string.modem_wifi_both_turn_on_popup_title,
                    it.ixdevex.centoottantasette.R.string.modem_wifi_both_turn_on_ok
                )
            } else {
                SuccessPopupFactory.makeSuccessPopup(
                    it.ixdevex.centoottantasette.R.string.modem_wifi_both_turn_off_popup_title,
                    it.ixdevex.centoottantasette.R.string.modem_wifi_both_turn_off_ok
                )
            }
            // The popup texts follow enabled, which is the state the radios were switched to.
            viewModel.showPopup(mainSsidPopup, false)
        } else {
            // Only Success and Failure are handled here, and any other Either throws
            // NoWhenBranchMatchedException.
            if (result !is Either.Failure) {
                throw NoWhenBranchMatchedException()
            }
            viewModel.handleError(result.value)
        }
    }
}
