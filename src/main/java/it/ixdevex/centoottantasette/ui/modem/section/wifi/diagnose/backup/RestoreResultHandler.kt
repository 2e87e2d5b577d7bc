/*
 * Handles the outcome of a restore request, given as an Either that holds either an error or a
 * response. When modem parameters are known, it tracks the result flagged as not a backup. It then
 * hides the progress and branches. On success it shows the same single-button popup used after a
 * backup. On failure it updates the application state and shows an error popup built from the
 * cached config's messages.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import analytics.AnalyticsEvents
import app.tracking.WifiTrack
import functional.Either
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import tracking.Tracker

class RestoreResultHandler(private val viewModel: WifiBackupFragmentViewModel) :
    (Either<Throwable, WsQuaserResponse>) -> Unit {

    override fun invoke(either: Either<Throwable, WsQuaserResponse>) {
        viewModel.modemParams?.let { params ->
            Tracker.track(WifiTrack.WifiBackupTrack.backupResult(false, either is Either.Success, params))
        }
        viewModel.hideProgress()
        when (either) {
            is Either.Success -> onSuccess(either.value)
            is Either.Failure -> onFailure(either.value)
        }
    }

    private fun onSuccess(response: WsQuaserResponse) {
        // On success, reviewCount is raised by 4 directly rather than by calling onSuccess. The
        // `!!` throws if the application instance is null.
        TimModemApplication.instance!!
            .appState().reviewCount += 4
        viewModel.showPopup(
            Popup.single(
                R.string.message_backup_success_title,
                R.string.message_backup_success_body,
                R.string.button_ok,
                "action_backup_success"
            )
        )
    }

    private fun onFailure(error: Throwable) {
        TimModemApplication.instance!!.appState().onFailure()
        viewModel.showPopup(
            ErrorPopupFactory.makeErrorPopup(
                error, Session.configCache.current().errorMessages
            )
        )
    }
}
