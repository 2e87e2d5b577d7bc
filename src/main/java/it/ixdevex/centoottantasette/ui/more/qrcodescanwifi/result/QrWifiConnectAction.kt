/*
 * Connects the device to the scanned network by a route chosen from the Android version, reporting
 * progress through the shared view model's loader, message and popup state. On Android 11 and
 * above, a suggestion goes out through the view model's suggestions launcher, and the screen's
 * launcher callback handles the result. Android 10 shows a popup whose settings button
 * QrPopupButtonHandler serves. Older versions, and any version with a blank SSID, poll the current
 * SSID through the view model's wifiInfoProvider. The screen must assign the launchers before this
 * action runs.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.provider.Settings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.data.WiFiCredentials
import app.tracking.QrWifiTracking
import app.util.ComponentFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Connects the device to the Wi-Fi network described by the scanned credentials.
 */
internal class QrWifiConnectAction(private val viewModel: QrcodeScanResultViewModel) :
    (Context, WiFiCredentials) -> Unit {

    /**
     * On Android 11 and above the network is handed to the system as a network suggestion.
     * On Android 10 a popup leads the user to the Wi-Fi settings.
     * WEP networks are rejected on both with an error popup.
     * On older versions the current connection is polled until it matches the scanned network;
     * if the polling cannot be started an error popup is shown.
     */
    override operator fun invoke(context: Context, wifiQrCode: WiFiCredentials) {
        val password = wifiQrCode.password
        val encryption = wifiQrCode.encryption
        val ssid = wifiQrCode.ssid

        // Recorded before any branch, so it is logged even when the network is then rejected.
        ComponentFactory.trackError(QrWifiTracking.qrWifiConfigure)

        // The loader goes up first; the suggestion branch leaves it showing while the system
        // dialog is open.
        this.viewModel.showMessageRes(
            R.string.qr_connection_loader, true
        )

        val androidVersion = Build.VERSION.SDK_INT
        // A blank SSID skips both version branches and falls through to polling, even on Android
        // 11 and above.
        if (androidVersion >= Build.VERSION_CODES.R && ssid.isNotBlank()) {
            // The check ignores case through Locale.ROOT uppercasing, so "wep" and "WEP" are both
            // rejected; other encryption values are not checked further.
            if (encryption.isNotBlank() && encryption.uppercase(Locale.ROOT).contains("WEP")) {
                this.viewModel.resetLoading()
                val message = context.getString(
                    R.string.qr_connection_not_supported_encryption, ssid
                )
                this.viewModel.showPopup(
                    Popup.singleError(message), true
                )
            } else {
                val suggestion =
                    WifiNetworkSuggestion.Builder()
                        .setSsid(ssid).apply {
                            // A blank password gives a suggestion with no passphrase; any
                            // non-blank password is set as WPA2, whatever the encryption field
                            // says.
                            if (password.isNotBlank()) setWpa2Passphrase(password)
                        }.build()
                // Hands a list holding the single suggestion to the system add-networks screen.
                val intent = Intent(Settings.ACTION_WIFI_ADD_NETWORKS).apply {
                    putExtra(
                        Settings.EXTRA_WIFI_NETWORK_LIST,
                        arrayListOf(suggestion)
                    )
                }
                this.viewModel.launcherForNetworkSuggestions.launch(intent)
            }
        } else if (androidVersion >= Build.VERSION_CODES.Q && ssid.isNotBlank()) {
            // On Android 10 the loader is cleared before either popup, unlike the Android 11
            // branch.
            this.viewModel.resetLoading()
            if (encryption.isNotBlank() && encryption.uppercase(Locale.ROOT).contains("WEP")) {
                val message = context.getString(
                    R.string.qr_connection_not_supported_encryption, ssid
                )
                this.viewModel.showPopup(
                    Popup.singleError(message), true
                )
            } else {
                // Only the resource id is passed; the popup resolves the text. The "dismiss"
                // button needs no handling beyond QrPopupButtonHandler hiding the popup.
                val message = R.string.qr_connection_android_10_popup_message
                // The settings button carries the credentials. QrPopupButtonHandler
                // copies the password when it receives this action.
                val buttons = arrayOf(
                    Popup.Button(R.string.annulla, "dismiss"),
                    Popup.Button(
                        R.string.settings_title,
                        "go_to_settings_with_credentials",
                        WiFiCredentials(ssid, password)
                    )
                )
                this.viewModel.showPopup(
                    Popup.multiple(message, *buttons), true
                )
            }
        } else {
            // The catch only sees exceptions thrown while the chain is built and subscribed.
            // Errors inside the stream run on the io scheduler and go to ON_ERROR_MISSING instead.
            try {
                val disposable = CompositeDisposable()
                // Emits the attempt numbers 1 to 6, the first after 1 second and then every 5
                // seconds, so the last check comes about 26 seconds in.
                disposable.add(
                    Observable.intervalRange(1L, 6L, 1L, 5L, TimeUnit.SECONDS)
                        .map { tries ->
                            val wifiSSID = this.viewModel.wifiInfoProvider
                                .currentSsid().removeSurrounding("\"")
                            // Quotes around the reported SSID are stripped first, so "\"Home\""
                            // matches a scanned "home", since the comparison ignores case.
                            val connected = wifiSSID.equals(wifiQrCode.ssid, true)
                            tries to connected
                        }
                        .takeUntil { (_, connected) -> connected }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { (tries, connected) ->
                                // Stops polling once connected or after the last attempt
                                if (connected || tries == 6L) {
                                    // Disposing stops further ticks; once connected is true,
                                    // takeUntil would complete the stream anyway.
                                    disposable.dispose()
                                    this.viewModel.resetLoading()
                                    if (connected) {
                                        this.viewModel.showMessageRes(
                                            R.string.scan_qr_code_connection_success_text
                                        )
                                    } else {
                                        val message = context.getString(
                                            R.string.qr_connection_timeout_no_conf_text, wifiQrCode.ssid
                                        )
                                        this.viewModel.showPopup(
                                            Popup.singleError(message), true
                                        )
                                    }
                                }
                            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
                        )
                )
            } catch (e: Exception) {
                val message = context.getString(
                    R.string.qr_connection_timeout_no_conf_text, ssid
                )
                this.viewModel.showPopup(
                    Popup.singleError(message), true
                )
            }
        }
    }
}
