/*
 * Builds the loading text for a Wi-Fi switch when the call is subscribed. A status format id
 * chosen by isOn is filled with a network label and passed to showLoading.
 */
package it.ixdevex.centoottantasette.ui.home

import android.content.Context
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import io.reactivex.disposables.Disposable

internal class SetWifiEnabledStarted(
    private val model: HomeFragmentViewModel,
    private val context: Context,
    private val isOn: Boolean,
    private val wifiType: WiFiChannel.WifiType?,
    private val isFritzbox: Boolean
) : (Disposable) -> Unit {
    override fun invoke(handle: Disposable) {
        val status = if (isOn) 2131952528 else 2131952525
        // Guest24 with isFritzbox set uses the guest label alone. Otherwise, null and the two main
        // types each get their own label, and the guest types join their band label and the guest
        // label with a space. For example, Guest5 gives the text of 2131951618, a space, then the
        // text of 2131951969. Any other type gives an empty label.
        val frequency = when {
            wifiType == WiFiChannel.WifiType.Guest24 && isFritzbox -> {
                context.getString(2131951969)
            }
            else -> {
                when (wifiType) {
                    null -> context.getString(2131951616)
                    WiFiChannel.WifiType.Main24 -> context.getString(2131951617)
                    WiFiChannel.WifiType.Main5 -> context.getString(2131951618)
                    WiFiChannel.WifiType.Guest24 -> {
                        val wifi24Str = context.getString(2131951617)
                        val guestStr = context.getString(2131951969)
                        "$wifi24Str $guestStr"
                    }
                    WiFiChannel.WifiType.Guest5 -> {
                        val wifi5Str = context.getString(2131951618)
                        val guestStr = context.getString(2131951969)
                        "$wifi5Str $guestStr"
                    }
                    else -> ""
                }
            }
        }
        val wifiMsg = context.getString(status, frequency)
        model.showLoading(wifiMsg)
    }
}
