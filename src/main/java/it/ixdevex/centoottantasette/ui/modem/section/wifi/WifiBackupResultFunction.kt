/*
 * Works as a one-argument callback whose behavior depends on kind. With kind 0 it shows the
 * generic loading text. With any other kind it takes the Either result of the Wi-Fi backup list
 * request and hides the loader. A success is pushed to backupSubject as a BackupState.Success; a
 * failure is tracked and shown as an error popup built from the configured error messages. The
 * function always returns Unit.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import app.tracking.TrackInfo
import functional.Either
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import kotlin.NoWhenBranchMatchedException
import app.dispatch2.ModemStateStore
import app.util.ComponentFactory as Tracker

/** [kind] 0 shows the loader when the backup request starts; any other value handles the backup list result. */
class WifiBackupResultFunction(
	private val viewModel: WifiModemFragmentViewModel,
	private val kind: Int,
) : (Any?) -> Any {

	override fun invoke(p1: Any?): Any {
		when (kind) {
			0 -> {
				viewModel.showMessageRes(R.string.loading_generic, false)
			}
			else -> {
				// Only this path reads the argument, and the cast throws ClassCastException unless
				// it is an Either.
				val either = p1 as Either<*, *>
				// The loader is hidden before branching, so it is cleared on both success and
				// failure.
				viewModel.hideLoading()
				when (either) {
					is Either.Success -> {
						val response = either.value as WifiBackupList
						response.backupList = response.backupList
						viewModel.backupSubject.onNext(WifiModemFragmentViewModel.BackupState.Success(response))
					}
					is Either.Failure -> {
						val reason = either.value as Throwable
						TimModemApplication.instance.playStoreReview.onFailure()
						// The failure is tracked only when modemParams is non-null, and the
						// tracking label embeds its display string.
						viewModel.modemParams?.let {
							Tracker.track(TrackInfo("187:Modem:Wifi BackupList KO", "Modem", "Wifi:${Tracker.toDisplayString(it)}", "Backup"))
						}
						// This assumes the config state holds a loaded Config; its errorMessages
						// supply the popup text.
						val errorMessages = (ModemStateStore.configState.get() as Config).errorMessages
						viewModel.showErrorPopup(ErrorPopupFactory.makeErrorPopup(reason, errorMessages), false)
					}
					else -> throw NoWhenBranchMatchedException()
				}
			}
		}
		return Unit
	}
}
