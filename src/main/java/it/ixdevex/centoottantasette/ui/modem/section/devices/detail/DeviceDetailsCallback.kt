/*
 * Acts as a one-argument function whose role is fixed by kind: kind 0 returns the repository's
 * discovered modems, and any other kind handles an Either result by clearing loading and, on
 * failure, showing an error popup.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import functional.Either
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import app.dispatch2.ModemStateStore

class DeviceDetailsCallback(
    private val viewModel: DeviceDetailsViewModel,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            return viewModel.repository.discoveredModems
        }
        val result = p1 as Either<*, *>
        viewModel.resetLoading()
        when (result) {
            is Either.Success -> {
            }

            is Either.Failure -> {
                val error = result.value as Throwable
                // The popup text comes from the error messages of the current config state, which
                // must hold a Config here.
                val errorMessages: ErrorMessages = (ModemStateStore.configState.get() as Config).errorMessages
                viewModel.showPopup(ErrorPopupFactory.makeErrorPopup(error, errorMessages), false)
            }
        }
        return Unit
    }
}
