/*
 * Handles the result of a Wi-Fi on/off request for NetworkDetailViewModel, clearing the loading
 * state before anything else. On success it notifies the Play Store review helper. A switch-on
 * then emits a reminder popup event and may schedule a memo notification, while a switch-off shows
 * a success popup. On failure it shows the error.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import app.dispatch2.ModemStateStore
import functional.Either
import app.tracking.TrackInfo
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory

class WifiToggleResultHandler(
    val viewModel: NetworkDetailViewModel,
    val turnOn: Boolean,
    val memoText: String
) : (Either<*, *>) -> Unit {
    override fun invoke(p1: Either<*, *>) {
        val rv = p1
        val vm = viewModel
        vm.resetLoading()
        if (rv is Either.Success) {
            val application = TimModemApplication.getInstance()
            val playStoreReview = application.playStoreReview
            playStoreReview.onActionCompleted()
            val ob = vm.eventSubject
            if (turnOn) {
                ob.onNext(NetworkDetailViewModel.Event.ReminderPopup(memoText))
                // The reminder popup above is emitted even for "Mai"; only tracking and the
                // notification are skipped.
                if (!memoText.equals("Mai")) {
                    val params = vm.params
                    val trackInfo = TrackInfo("187:Modem:Wifi Memo Spegni", "Modem", "Wifi", "On:" + params.bandLabel())
                    ComponentFactory.track(trackInfo)
                    val memoName = vm.wifiChannel.ssid
                    // Relies on the store's current line state being a ModemLine, whose cli is
                    // passed with the SSID and memo text.
                    val lineState = ModemStateStore.lineState.get() as ModemLine
                    ob.onNext(NetworkDetailViewModel.Event.SetNotification(memoName, memoText, lineState.cli))
                }
            } else {
                val popup = SuccessPopupFactory.makeSuccessPopup(R.string.modem_wifi_detail_command_request_ok_title, R.string.modem_wifi_detail_wifi_disabled)
                vm.showPopup(popup, false)
            }
        } else if (rv is Either.Failure) {
            // The failure value must be a Throwable for showError.
            vm.showError(rv.value as Throwable)
        } else throw NoWhenBranchMatchedException()
    }
}
