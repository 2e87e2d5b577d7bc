/*
 * Handles the outcome of a backup request, given as an Either that holds either an error or a
 * response. When modem parameters are known, it first tracks the result as a backup, with success
 * taken from which case the Either is. It then hides the progress and branches: each branch
 * updates the application state and then shows a popup.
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

class BackupResultHandler(private val viewModel: WifiBackupFragmentViewModel) :
    (Either<Throwable, WsQuaserResponse>) -> Unit {
    override fun invoke(either: Either<Throwable, WsQuaserResponse>) {
        viewModel.modemParams?.let { params ->
            Tracker.track(WifiTrack.WifiBackupTrack.backupResult(true, either is Either.Success, params))
        }
        // Progress is hidden before the branch, so it closes on success and failure alike.
        viewModel.hideProgress()
        when (either) {
            is Either.Success -> onSuccess(either.value)
            is Either.Failure -> onFailure(either.value)
        }
    }

    private fun onSuccess(response: WsQuaserResponse) {
        TimModemApplication.instance!!.appState().onSuccess()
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
