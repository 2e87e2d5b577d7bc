/*
 * Handles the result of a UPnP on/off request on the modem info screen. It clears loading and
 * records a tracking event labelled with the requested state and the outcome. On failure it also
 * notifies the app's playStoreReview and shows the error.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo
import app.util.ComponentFactory
import functional.Either

import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragmentViewModel

internal class UpnpStatusHandler(
    val viewModel: BaseViewModel,
    val enabled: Boolean,
    val index: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // The when has only an else branch, so index never changes the behaviour.
        when (index) {
            else -> {
                // viewModel must be an InfoModemFragmentViewModel and value an Either, or these
                // casts throw; the Either's type arguments are not checked at runtime.
                val infoViewModel = viewModel as InfoModemFragmentViewModel
                val responsePayload = value as Either<Throwable, WsQuaserResponse>
                // Loading is reset before branching, so both outcomes clear it.
                infoViewModel.resetLoading()
                when (responsePayload) {
                    is Either.Success -> {
                        // Example label: with enabled true and OK.isEmpty() false it is
                        // "187:Modem:UPnP " + ON.value + " " + OK.value; when isEmpty() is true
                        // the space is dropped.
                        ComponentFactory.trackError(
                            TrackInfo(
                                "187:Modem:UPnP " + (if (enabled) Const.Generic.ON else Const.Generic.OFF).value +
                                        if (Const.Generic.OK.isEmpty()) Const.Generic.OK.value
                                        else " ${Const.Generic.OK.value}",
                                "Modem",
                                "Info",
                                sottosezione2 = "UPnP"
                            )
                        )
                    }
                    is Either.Failure -> {
                        // Built like the success label but with KO, so enabled false gives
                        // OFF.value followed by the KO part.
                        ComponentFactory.trackError(
                            TrackInfo(
                                "187:Modem:UPnP " + (if (enabled) Const.Generic.ON else Const.Generic.OFF).value +
                                        if (Const.Generic.KO.isEmpty()) Const.Generic.KO.value
                                        else " ${Const.Generic.KO.value}",
                                "Modem",
                                "Info",
                                sottosezione2 = "UPnP"
                            )
                        )
                        // Only the failure path notifies playStoreReview and shows the error, and
                        // both happen after tracking.
                        TimModemApplication.getInstance().playStoreReview.onFailure()
                        infoViewModel.showError(responsePayload.error)
                    }
                }
            }
        }
        return Unit
    }

}
