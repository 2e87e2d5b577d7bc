/*
 * Invoked with the Disposable when a Wi-Fi on/off request is subscribed. It shows a loading
 * message in the detail view model, built from a format string filled with a command word chosen
 * by turnOn and a band label derived from the channel's type.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import android.content.Context
import io.reactivex.disposables.Disposable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

class WifiToggleLoaderCallback(
    val viewModel: NetworkDetailViewModel,
    val turnOn: Boolean
) : (Disposable) -> Unit {
    /**
     * The Disposable argument is not used; only the message is produced.
     */
    override fun invoke(p1: Disposable) {
        val vm = viewModel
        val c = vm.wifiChannel
        val type = c.getWifiType()
        val context: Context = TimModemApplication.getInstance()
        val cmd = if (turnOn) "Accensione" else "Spegnimento"
        // Any type other than Main24 or Main5 gets the guest label.
        val band = if (type == WiFiChannel.WifiType.Main24) "2.4 GHz" else if (type == WiFiChannel.WifiType.Main5) "5 GHz" else "ospiti"
        val text = context.getString(R.string.modem_wifi_both_turn_on_off_loader, *arrayOf(cmd, band))
        vm.showMessage(text, false)
    }
}
