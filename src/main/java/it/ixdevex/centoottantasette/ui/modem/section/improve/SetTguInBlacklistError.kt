/*
 * Handles a failed on/off operation: it sends a KO tracking event for the onOff label, builds an
 * error popup from the throwable and the cached error messages, and shows it by setting the view
 * model's popupState.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context

import analytics.Analytics
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import tracking.Tracker

internal class SetTguInBlacklistError(
    private val onOff: String,
    private val model: WifiPlusConfigurationViewModel,
    private val context: Context,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        Analytics.defaultEvent

        Tracker.send(
            Analytics.eventFor(
                onOff,
                "KO"
            )
        )
        // A null error throws here, before any popup state is set.
        val popup =
            ErrorPopupFactory.makeErrorPopup(
                error!!, Session.configCache.current().errorMessages
            )
        model.popupState.value =
            PopupState(message = popup.message.resolve(context), isShown = true)
    }
}
