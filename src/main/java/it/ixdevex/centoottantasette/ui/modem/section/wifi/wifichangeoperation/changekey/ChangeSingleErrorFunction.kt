/*
 * Turns the failure of one band's key change into a Popup. It starts from the error popup built
 * from the session's configured error messages. When another band is given, it replaces the
 * message with the partial-change text and makes every button go back.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType
import app.ui.components.TextProvider

class ChangeSingleErrorFunction(
    private val model: ChangeKeyViewModel,
    private val type: WifiType,
    private val otherType: WifiType?
) : (Throwable) -> Popup {

    override fun invoke(e: Throwable): Popup {
        val errorMessages = Session.configStore.get().errorMessages

        var popup = ErrorPopupFactory.makeErrorPopup(e, errorMessages)

        // The partial text names both bands and then the generic_err1 message, and each button's
        // action becomes "go_back".
        popup = if (otherType != null) {
            popup.copy(
                message = TextProvider(
                    model.appStrings.formatString(
                        R.string.modem_wifi_change_success_partial,
                        model.frequencyName(type),
                        model.frequencyName(otherType),
                        errorMessages[ErrorMessages.ItemKey.generic_err1]
                    )
                ),
                buttons = popup.buttons.map { button -> button.copy(action = "go_back") }
            )
        } else {
            popup
        }

        return popup
    }
}
