/*
 * Turns the outcome of a repeater load into a screen state for a Wi-Fi repeater view model. In
 * both branches, invoke pushes one Show state, built from the modem line, saved modem response and
 * repeater device held since construction. On an error it first raises an auth prompt or a
 * blocking generic error popup, then shows the details from that saved data, so a failed load
 * still leaves the screen filled.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.helpers.formatEpochSeconds
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.repeater.task.RepeaterTask
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import app.repeater.fetch.RepeaterLoader

class RepeaterStateHandler(
    val viewModel: WifiRepeaterViewModel,
    val modemLine: ModemLine,
    val modemState: ModemState.Success,
    val repeaterDevice: RepeaterDevice
) : (RepeaterLoader.RepeaterResult) -> Unit {

    override fun invoke(result: RepeaterLoader.RepeaterResult) {
        // The when is evaluated before onNext runs, so in the error branch the popup or auth event
        // goes out before the state; the block's last expression, the Show, is what gets emitted.
        viewModel.stateSubject.onNext(
            when (result) {
                is RepeaterLoader.RepeaterResult.SuccessResult -> showRepeaterDetails(
                        modemLine,
                        modemState.response,
                        modemState.accessType,
                        repeaterDevice = repeaterDevice
                    )

                is RepeaterLoader.RepeaterResult.ErrorResult -> {
                    // Authentication failures ask the user to log in again; every other exception
                    // gets the same generic error popup, which can't be cancelled.
                    when (result.exception) {
                        is RepeaterTask.AuthException -> {
                            viewModel.eventSubject.onNext(WifiRepeaterViewModel.WifiRepeaterEvent.ShowAuthPopup())
                        }

                        else -> {
                            viewModel.showPopup(Popup.singleError(R.string.alert, R.string.generic_error), cancelable = false)
                        }
                    }
                    //Show cached modem details
                    showRepeaterDetails(
                        modemLine,
                        modemState.response,
                        modemState.accessType,
                        repeaterDevice = repeaterDevice
                    )
                }
            }
        )
    }


    private fun showRepeaterDetails(
        modemLine: ModemLine,
        agSaveResponse: AGSaveResponse,
        accessType: AccessType,
        repeaterDevice: RepeaterDevice
    ): WifiRepeaterViewModel.WifiRepeaterState.Show {

        val cliForUi = modemLine.cliForUi
        val lastAccessDate = agSaveResponse.dev.lastAccessed.formatEpochSeconds()

        val icon = when (accessType) {
            AccessType.Local -> R.drawable.ic_accesso_diretto
            AccessType.Remote -> R.drawable.ic_accesso_remoto
            AccessType.Saved -> R.drawable.ic_accesso_dati
        }

        val lastAccess = LineStatusHeader(
            popupTitle = cliForUi,
            icon = icon,
            subtitle = lastAccessDate,
        )

        val items = viewModel.buildDeviceItems(repeaterDevice)

        // A missing offline flag counts as online.
        val linkStateOffline = repeaterDevice.offline ?: false
        // Info is shown only when the repeater is online, exposes an API and the view model
        // reports local access; e.g. an online repeater with an API reached remotely gives false.
        val showInfo = !(linkStateOffline ||
            !repeaterDevice.hasApi() ||
            viewModel.accessType != AccessType.Local)

        return WifiRepeaterViewModel.WifiRepeaterState.Show(items, lastAccess, linkStateOffline, showInfo)
    }

}
