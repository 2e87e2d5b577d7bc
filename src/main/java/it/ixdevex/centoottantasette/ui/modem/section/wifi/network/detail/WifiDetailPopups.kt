/*
 * Decides which warning popup, if any, should block an action on a Wi-Fi network's detail, and
 * builds a generic confirm popup. buildPopupAction tests its conditions in a fixed priority: not
 * logged in, then a FullNoCert profile, then a network outside the user's line, then Saved access.
 * The first match wins, and null means no popup is needed. Buttons carry action tags such as
 * "dismiss" or "network_logged".
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup

object WifiDetailPopups {

    fun buildPopupAction(
        user: User,
        isInMyLine: Boolean,
        accessType: AccessType,
    ): Action.ShowPopup? {
        // Each later check runs only while action is still null. So a logged-out user whose
        // network is outside their line gets only the login popup.
        var action = null as Action.ShowPopup?

        if (!user.isLoggedIn) {
            action = Action.ShowPopup(
                Popup.multiple(
                    TextProvider(R.string.popup_title_warning),
                    TextProvider(R.string.modem_wifi_detail_not_logged),
                    Popup.Button(R.string.accedi, "network_logged"),
                    Popup.Button(R.string.annulla, "dismiss")
                )
            )
        }
        if (action == null) {
            if (user.profile.type === User.Profile.Type.FullNoCert) {
                action = Action.ShowPopup(
                    Popup.multiple(
                        TextProvider(R.string.popup_title_warning),
                        TextProvider(R.string.modem_wifi_detail_no_cert),
                        Popup.Button(R.string.ok, "dismiss")
                    )
                )
            }
            if (action == null) {
                if (!isInMyLine) {
                    action = Action.ShowPopup(Popup.single(R.string.modem_wifi_detail_not_in_my_line))
                }
                // Reached only when isInMyLine is true. Example: logged in, not FullNoCert, in
                // line and Saved gives the cached-data popup; any other access type returns null.
                if (action == null && accessType == AccessType.Saved) {
                    action = Action.ShowPopup(Popup.single(R.string.modem_wifi_detail_data_cache))
                }
            }

        }

        return action
    }

    /**
     * OK carries the caller's action tag and cancel always carries "dismiss".
     */
    fun makeConfirmPopup(titleRes: Int, messageRes: Int, action: String): Popup {
        return Popup.multiple(
            TextProvider(titleRes),
            TextProvider(messageRes),
            Popup.Button(R.string.ok, action),
            Popup.Button(R.string.annulla, "dismiss")
        )
    }
}
