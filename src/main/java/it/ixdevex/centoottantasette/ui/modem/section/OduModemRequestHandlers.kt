package it.ixdevex.centoottantasette.ui.modem.section

import app.tracking.OduRebootTracking
import app.util.ComponentFactory
import functional.Either
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory

// The steps of the ODU screen's reboot and refresh requests (OduModemFragment): each request's
// result is tracked, then shown (the restarted/error popup, the refreshed data), and a failure of
// the request itself shows the error popup.

/** Tracks an antenna reboot request as OK or KO. */
val trackRebootModem: BiConsumer<Any?, Throwable?> = BiConsumer { result, _ ->
    ComponentFactory.trackEvent(
        if (result is Either.Success<*>) OduRebootTracking.oduRebootOk else OduRebootTracking.oduRebootKo
    )
}

/** The antenna answered the reboot: the restarted popup, or the error popup with its message. */
fun rebootAntennaFwaSuccess(model: OduModemViewModel): Consumer<Any?> = Consumer { result ->
    model.fwaLoadingState.value = FwaLoadingState.NONE
    if (result is Either.Failure<*>) {
        showFwaError(model, result.value as Throwable)
    } else {
        model.popupTypeState.value = FwaShowPopupType.FWA_ANTENNA_RESTARTED
    }
}

/** The reboot request failed: the error popup. */
fun rebootAntennaFwaError(model: OduModemViewModel): Consumer<Throwable> = Consumer { error ->
    model.fwaLoadingState.value = FwaLoadingState.NONE
    showFwaError(model, error)
}

/** The refresh after login ended, either way: the pull-to-refresh spinner stops. */
fun pullToRefreshResult(model: OduModemViewModel): BiConsumer<Any?, Throwable?> = BiConsumer { _, _ ->
    model.loadingState.value = false
}

/** The refresh after login brought the modem's data: the antenna's data is read again. */
fun pullToRefreshSuccess(model: OduModemViewModel): Consumer<Any?> = Consumer { model.fetchOduData() }

/** The refresh after login failed: the error popup. */
fun pullToRefreshError(model: OduModemViewModel): Consumer<Throwable> = Consumer { error -> showFwaError(model, error) }

private fun showFwaError(model: OduModemViewModel, error: Throwable) {
    val popup = ErrorPopupFactory.makeErrorPopup(error, Session.configStore.get().errorMessages)
    model.popupState.value = PopupModel(popup.message.resolve(model.context), shown = true)
    model.popupTypeState.value = FwaShowPopupType.FWA_ERROR_POPUP
}
