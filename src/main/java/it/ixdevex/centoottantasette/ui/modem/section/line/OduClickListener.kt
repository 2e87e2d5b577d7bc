/*
 * On a tap, sends a tracking event that describes the ODU data in the saved response. It then
 * decides what the line-status fragment's view model shows: the ODU data itself, a not-in-my-line
 * popup, the GNR popup, or a login prompt. Login state and the user line are read from
 * ModemStateStore at click time, so the same listener can act differently on later clicks.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import android.view.View
import app.dispatch2.ModemStateStore
import app.helpers.normalizeManufacturer
import app.tracking.TrackInfo
import app.ui.components.TextProvider
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems

class OduClickListener(private val response: AGSaveResponse?, private val fragment: LineStatusModemFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val oduData = response?.mobileLineStatus?.oduData
        val modemName = Modems.getCommercialNameByModelName(oduData?.deviceType, isAntenna = true)
        val vendor = (oduData?.vendor ?: "").normalizeManufacturer()
        val version = oduData?.softwareVersion ?: ""
        // The event is sent before any check, so every click is tracked even when oduData is null;
        // in that case vendor and version fall back to blank text.
        ComponentFactory.trackError(
            TrackInfo(
                "187:Modem:ODU",
                "Modem",
                "ODU:$modemName $vendor",
                16,
                "FW:$version"
            )
        )
        // Complete ODU data is shown whatever the login state is, and the return skips every check
        // below.
        if (oduData?.isOduDataFull?.isTrue == true) {
            fragment.viewModel.showOduData(oduData)
            return
        }
        when {
            ModemStateStore.userAlias.get().isLoggedIn || response?.mobileLineStatus?.oduData?.isOduDataFull?.isTrue == true -> {
                when {
                    // A logged-in user who has no userLine in the store gets the not-in-my-line
                    // popup instead of the data.
                    ModemStateStore.userAlias.get().isLoggedIn && ModemStateStore.lineState.get().userLine == null ->
                        fragment.viewModel.showPopup(
                            Popup.single(R.string.modem_wifi_detail_not_in_my_line), asFlow = false
                        )

                    // Logged in with a line: the ODU data is shown even when it is incomplete or
                    // null.
                    ModemStateStore.userAlias.get().isLoggedIn -> fragment.viewModel.showOduData(response?.mobileLineStatus?.oduData)
                    else -> fragment.viewModel.showPopup(Popup.GNR, asFlow = false)
                }
            }

            else -> {
                // Not logged in: shows the same warning popup as LineClickListener kind 0, with
                // request_login and dismiss buttons.
                fragment.viewModel.showPopup(
                    Popup.multiple(
                        title = TextProvider(R.string.popup_title_warning),
                        message = TextProvider(R.string.modem_wifi_detail_not_logged),
                        *arrayOf(
                            Popup.Button(R.string.accedi, "request_login"),
                            Popup.Button(R.string.annulla, "dismiss"),
                        ),
                    ), asFlow = false
                )
            }
        }
    }
}
