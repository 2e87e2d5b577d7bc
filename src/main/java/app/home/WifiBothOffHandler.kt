/*
 * Handles the outcome of a wi-fi on/off command for the wifiType and enabled state fixed at
 * construction. On success it may schedule a turn-off reminder, then shows a confirmation popup
 * whose title and text depend on enabled and wifiType. On failure it passes the error to
 * handleError. Loading is hidden first in both cases.
 */
package app.home

import analytics.trackError
import android.content.Context
import functional.Either
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.utils.AlertNotificationUtils
import java.io.Serializable
import params.radioFlagsFor
import app.tracking.TrackInfo

/**
 * Riceve l'esito del comando wi-fi; se è stata accesa una rete guest pianifica il
 * promemoria di spegnimento, poi mostra il popup di conferma.
 */
internal class WifiBothOffHandler(
    private val viewModel: HomeFragmentViewModel,
    private val wifiType: WiFiChannel.WifiType?,
    private val enabled: Boolean,
    private val context: Context,
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        viewModel.hideLoading()
        when (val response = value as Either<Throwable, Serializable>) {
            is Either.Success -> {
                // This is true only when one of the types Guest24, Guest5 or Guest6 was switched
                // on. For example, Guest5 with enabled true qualifies, while Guest5 with enabled
                // false, or a null wifiType, does not.
                val guestWifiTurnedOn = wifiType in listOf(
                    WiFiChannel.WifiType.Guest24,
                    WiFiChannel.WifiType.Guest5,
                    WiFiChannel.WifiType.Guest6,
                ) && enabled && wifiType != null
                if (guestWifiTurnedOn) {
                    val success = viewModel.modemState.lastSuccess()
                    // If there is no last successful modem state, or no channel has this wifiType,
                    // no reminder is scheduled, but the popup below is still shown.
                    if (success != null) {
                        val allWifi = success.response.wiFiChannel
                        // If several channels share the type, the first one supplies the SSID.
                        val wifiChanel = allWifi.firstOrNull { it.wifiType == wifiType }
                        if (wifiChanel != null) {
                            val cli = success.response.getCLI()
                            val params = wifiChanel.wifiType.radioFlagsFor()
                            TrackInfo(
                                "187:Modem:Wifi Memo Spegni", "Modem", "Wifi",
                                16, "On:" + params.bandLabel()
                            ).trackError()
                            // The reminder is set for 3 hours, but the delay text and
                            // reminderInHours are passed separately, so changing one does not
                            // change the other.
                            AlertNotificationUtils.scheduleWifiTurnOffAlarm(
                                context = context,
                                ssid = wifiChanel.ssid,
                                delay = "3 ore",
                                cli = cli,
                                reminderInHours = 3L,
                            )
                        }
                    }
                }

                // messaggio differenziato attivazione/disattivazione/"both off"
                viewModel.showPopup(
                    Popup.single(
                        if (enabled) R.string.modem_wifi_both_turn_on_popup_title
                        else R.string.modem_wifi_both_turn_off_popup_title,
                        when {
                            enabled -> R.string.modem_wifi_both_turn_on_ok
                            // With enabled false, a null wifiType selects the turn-off text, while
                            // a specific type selects the wifi-disabled text.
                            wifiType == null -> R.string.modem_wifi_both_turn_off_ok
                            else -> R.string.modem_wifi_detail_wifi_disabled
                        },
                        result = Popup.Result.SUCCESS,
                    ),
                    true,
                )
            }

            is Either.Failure -> viewModel.handleError(response.error)
        }
    }
}
