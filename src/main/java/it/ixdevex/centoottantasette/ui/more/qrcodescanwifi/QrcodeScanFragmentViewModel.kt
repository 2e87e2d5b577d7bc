/*
 * Shows the outcome of a scanned Wi-Fi QR code and, on request, tries to join that network. The
 * constructor turns the credentials into one list item and pushes it on the state stream. A tap on
 * a connectable item runs connectWiFi, which builds a WifiConfiguration with makeConf and starts a
 * timed Rx loop whose ticks call connect and hand the results to ConnectTask and ErrorHandler.
 * Results and failures reach the screen as one-shot events, and connectionDisposables keeps one
 * attempt from connectWiFi running at a time until the view model is cleared.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build

import androidx.annotation.StringRes

import analytics.Analytics
import app.main.core.tracking.ScreenNames
import app.main.core.ui.more.qrcode.ConnectTask
import app.main.core.ui.more.qrcode.ErrorHandler
import app.main.core.ui.more.qrcode.RetryLimiter
import app.main.core.ui.more.qrcode.items.FailItem
import items.SectionItem as ViewItem
import app.main.core.ui.more.qrcode.items.WifiItem

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.util.TriState

import java.util.Locale
import java.util.concurrent.TimeUnit

class QrcodeScanFragmentViewModel(
        credentials: WiFiCredentials,
        private val wifiManager: WifiManager
) : BaseViewModel() {

    /**
     * Replays its latest state to each new subscriber, so a screen that subscribes again sees the
     * current item list at once.
     */
    private val stateSubject = BehaviorSubject.create<UiState>()
    /**
     * Delivers events only to observers subscribed at that moment; an event emitted with no
     * subscriber is not kept.
     */
    private val eventSubject = PublishSubject.create<UiEvent>()

    /** Holds the running connection attempt, so it can be ended on a new attempt or on clear. */
    private val connectionDisposables = CompositeDisposable()

    /**
     * Exposed as Observable, so callers using these two properties see only the stream side of the
     * subjects.
     */
    val states: Observable<UiState> = stateSubject
    val events: Observable<UiEvent> = eventSubject

    /** The credentials the screen was opened with. */
    val initialCredentials: WiFiCredentials = credentials

    /** The state subject, where the screen pushes the items it rebuilds. */
    val uiStateSubject: BehaviorSubject<UiState> get() = stateSubject

    /**
     * Runs makeItem once at construction, so the analytics screen for a success or fail result is
     * tracked when the view model is created.
     */
    init {
        makeItem(credentials).also {
            stateSubject.onNext(UiState.ShowItems(it))
        }
    }

    /**
     * Builds a one-item list from credentials.wifi: TRUE gives a connectable WifiItem, FALSE a
     * FailItem with a rescan action, and UNAVAILABLE a WifiItem marked connected with no action.
     * It returns a new mutable list on each call, and each TRUE or FALSE call tracks its screen
     * again, so a rebuild pushed through uiStateSubject is counted again.
     */
    fun makeItem(credentials: WiFiCredentials) = mutableListOf<ViewItem>().apply {
        when (credentials.wifi) {
            TriState.TRUE -> {
                Analytics.trackScreen(ScreenNames.QR_SCAN_SUCCESS)
                add(
                        WifiItem(
                                title = R.string.qr_scan_success,
                                nameText = credentials.ssid,
                                pwdText = credentials.pwd,
                                protocol = credentials.protocol
                        ) {
                            // Each tap starts a new attempt with the same credentials, and
                            // connectWiFi ends the previous one.
                            connectWiFi(credentials.ssid, credentials.pwd, credentials.protocol)
                        }
                )
            }
            TriState.FALSE -> {
                Analytics.trackScreen(ScreenNames.QR_SCAN_FAIL)
                add(
                        FailItem(
                                title = R.string.qr_scan_fail,
                                resultText = credentials.result
                        ) {
                            // Asks the screen to scan again; it goes through the event subject, so
                            // only a current subscriber receives it.
                            eventSubject.onNext(
                                    UiEvent.RestartQrScan(
                                            title = R.string.qr_connection_fail_title
                                    )
                            )
                        }
                )
            }
            // No analytics and no action here: the item only shows the network as already
            // connected.
            TriState.UNAVAILABLE -> {
                add(
                        WifiItem(
                                title = R.string.qr_connection_title_success,
                                nameText = credentials.ssid,
                                pwdText = credentials.pwd,
                                protocol = credentials.protocol,
                                isConnected = true
                        )
                )
            }
        }
    }

    /**
     *  000000000000000000000000000  METHODS  0000000000000000000000000000000000
     */

    private fun connectWiFi(ssid: String?, pwd: String?, protocol: String?) {
        // Tracked before anything can throw, so an attempt counts even when the catch below
        // reports a failure.
        Analytics.trackScreen(ScreenNames.QR_CONNECT_ATTEMPT)

        try {

            // Set through makeConf's callback; ConnectTask and ErrorHandler are built after
            // makeConf returns, so they get the final value.
            var isWep = false

            val conf = makeConf(ssid, pwd, protocol) { isWep = it }

            /////////////// prima tentativo

            val compositeDisposable = CompositeDisposable()
            // clear() disposes the previous attempt's composite before the new one is added, so
            // two attempts' ticks never run side by side.
            connectionDisposables.clear()
            connectionDisposables.add(compositeDisposable)

            // Maps each tick to a (tick, result) pair. If the device is already on this SSID with
            // the supplicant in COMPLETED, it answers SUCCESS_CONNECTION without calling connect.
            // The comparison works because makeConf quotes the SSID the way WifiInfo reports a
            // UTF-8 network name.
            val firstConnectionObservable: (Long) -> Pair<Long, Type> = { tick ->//tentativo di connessione
                if (wifiManager.connectionInfo.ssid == conf.SSID && wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED) {
                    Pair(tick, Type.SUCCESS_CONNECTION)
                } else {
                    connect(conf, isWep).let {
                        Pair(tick, it)
                    }
                }
            }

            // Disposing the composite here stops the remaining ticks. The composite is created per
            // connect call and is also tracked in connectionDisposables.
            val terminateFun: (UiEvent.Popup) -> Unit = { handle2 ->
                eventSubject.onNext(handle2)

                resetState()

                compositeDisposable.dispose()
            }
            // intervalRange(1, 6, 1, 5, SECONDS) emits the ticks 1 to 6, the first after 1 second
            // and the rest 5 seconds apart. The last tick therefore comes 26 seconds after the
            // call, unless takeUntil or terminateFun ends the stream first.
            val startDelay: Long = 1
            val total: Long = 6
            val delay: Long = 5
            // The interval emits on its own scheduler, so connect and the ConnectTask mapping run
            // off the main thread, and observeOn moves the results to the main thread before
            // ErrorHandler. total goes to both RetryLimiter and ErrorHandler as well as to
            // intervalRange.
            compositeDisposable.add(
                    Observable.intervalRange(
                            startDelay,
                            total,
                            1,
                            delay,
                            TimeUnit.SECONDS
                    )
                            .map(firstConnectionObservable)
                            .takeUntil(RetryLimiter(total))
                            .flatMap(
                                    ConnectTask(
                                            context = this,
                                            wifiConfig = conf,
                                            isWep = isWep
                                    )
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    ErrorHandler(
                                            terminateFun = terminateFun,
                                            total = total,
                                            context = this,
                                            wifiConfig = conf,
                                            isWep = isWep
                                    )
                            )
            )

        } catch (e: Exception) {
            // Any exception while building the configuration or the stream reports a failure with
            // the SSID, and no ticks are started.
            val conf = UiEvent.ConnectionFail(
                    title = R.string.qr_connection_fail_title,
                    text = R.string.qr_connection_timeout_no_conf_text,
                    ssid = ssid
            )
            eventSubject.onNext(conf)
        }


    }

    /**
     * Builds the configuration and reports through isWepFun whether the WEP branch ran, because
     * the caller needs that flag alongside the returned object.
     */
    private fun makeConf(
            ssid: String?,
            pwd: String?,
            protocol: String?,
            isWepFun: (Boolean) -> Unit
    ) = WifiConfiguration().apply {

        // The quoted form is what the connection info reports for the network's name, and the SSID
        // checks in connectWiFi and connect compare against it.
        SSID = "\"${ssid}\""
        status = WifiConfiguration.Status.ENABLED
        priority = 0
        // The raw password is the default, and only the WPA branch replaces it with a quoted form.
        // The WEP branch, the open branch and a null protocol keep it unquoted.
        preSharedKey = pwd
        var isWep = false

        // With a null protocol, no key management or cipher bits are set and isWep stays false.
        if (protocol != null) {
            when {
                // WEP is tested before WPA, so a protocol string containing both words takes the
                // WEP branch. Matching uppercases first: for example, "wpa2" becomes "WPA2" and
                // takes the WPA branch.
                protocol.uppercase(Locale.getDefault()).contains("WEP") -> {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                    allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                    allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                    allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                    allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                    allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                    // An empty or null password gets a quoted key, a hex-only password is used
                    // raw, and any other password gets a quoted ASCII key.
                    if (pwd == null || pwd.isEmpty()) {
                        wepKeys[0] = "\"" + pwd + "\""
                    } else if (pwd.matches(Regex("^[0-9a-fA-F]+$"))) {
                        wepKeys[0] = pwd
                    } else {
                        wepKeys[0] = "\"" + pwd + "\""
                    }
                    // Slot 0 is the only key that is filled, so it is made the transmit key.
                    wepTxKeyIndex = 0
                    isWep = true
                }
                protocol.uppercase(Locale.getDefault()).contains("WPA") -> {
                    allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                    allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                    allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                    allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                    // The quoted key is read as an ASCII passphrase; connect strips these quotes
                    // again when it builds network suggestions.
                    preSharedKey = "\"" + pwd + "\""
                }
                else -> {
                    // Any other protocol text is set up as an open network: key management NONE
                    // and no authentication algorithms.
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                    allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                    allowedAuthAlgorithms.clear()
                    allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                    allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                }
            }
        }
        // Called last, after the branches have set isWep, so the caller gets the final value.
        isWepFun(isWep)
    }

    /**
     *  000000000000000000000000000  CONNECT  0000000000000000000000000000000000
     */

    private fun connect(wifiConfig: WifiConfiguration, isWep: Boolean): Type {

        // Each branch assigns ret once; two paths return early instead.
        val ret: Type

        try {
            // Read before Wi-Fi is enabled and before addNetwork, so it lists only the networks
            // saved before this call. A null list is handled below.
            val ConfiguredNetworks: List<WifiConfiguration>? = wifiManager.configuredNetworks

            //controllo se già esiste la configurazione
            if (wifiManager.connectionInfo.ssid == wifiConfig.SSID && wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED) {
                ret = Type.ALREADY_CONNECTED
            } else {

                // The call does not wait for the radio to come on; the check below reads the
                // connection info straight after.
                if (!wifiManager.isWifiEnabled) {
                    wifiManager.isWifiEnabled = true
                }

                // Repeats the check above, now that Wi-Fi may have been switched on.
                if (wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED && wifiManager.connectionInfo.ssid == wifiConfig.SSID) { //controllo se già esiste la connessione
                    ret = Type.ALREADY_CONNECTED
                } else {
                    var alreadyExists = false
                    // addNetwork returns -1 when the system does not save the configuration. On
                    // success, the new id is used to drop the older entry and to connect.
                    val networkId = wifiManager.addNetwork(wifiConfig)
                    if (ConfiguredNetworks != null) {
                        for (conf in ConfiguredNetworks) {
                            val confSsid = conf.SSID
                            if (confSsid != null && confSsid == wifiConfig.SSID) {
                                // Only the first saved entry with the same SSID is removed, and only
                                // once addNetwork has saved the new one. alreadyExists records that
                                // it exists and is read only by the pre-29 branch.
                                alreadyExists = true
                                if (networkId != -1 && conf.networkId != networkId) wifiManager.removeNetwork(conf.networkId)
                                break
                            }
                        }
                    }
                    //if alreadyExists == true allora la configurazione è già salvata ma non è connessa / se è false non è salvata perchè ha dato errore

                    if (networkId != -1) {
                        // disconnect, then enableNetwork with attemptConnect true, then reconnect
                        // moves the device to the new network. A throw here still reports the
                        // configuration as saved.
                        try {
                            wifiManager.disconnect()
                            wifiManager.enableNetwork(networkId, true)
                            wifiManager.reconnect()
                        } catch (ex: Exception) {
                            return Type.SAVED_CONF
                        }
                        // The state is read right after reconnect, so a connection still being set
                        // up gives SAVED_CONF, and the interval's later ticks check again.
                        val ssidConnected = wifiManager.connectionInfo.ssid
                        ret = if (wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED && ssidConnected == wifiConfig.SSID) {
                            Type.SUCCESS_CONNECTION
                        } else { //Tentativo di connessione fallito
                            Type.SAVED_CONF
                        }
                    } else {
                        // Below API level 29, a refused addNetwork ends here: the result is
                        // ALREADY_EXISTING_CONF if a saved entry with the same SSID was found, and
                        // NOT_SAVED_CONF otherwise.
                        if (Build.VERSION.SDK_INT < 29) {
                            ret = if (alreadyExists) Type.ALREADY_EXISTING_CONF
                            else Type.NOT_SAVED_CONF
                        } else {
                            // From API level 29 the fallback is a network suggestion, which needs
                            // both the SSID and the key.
                            if (wifiConfig.SSID != null && wifiConfig.preSharedKey != null) {

                                // No suggestion is built for WEP; the result is
                                // NOT_SUPPORTED_ENCRYPTION.
                                if (isWep) {
                                    ret = Type.NOT_SUPPORTED_ENCRYPTION
                                } else {

                                    // The builder takes the plain SSID and passphrase, so the
                                    // quotes from makeConf are removed; for example, "\"Home\""
                                    // becomes Home.
                                    val specifierWpa2 = WifiNetworkSuggestion.Builder()
                                            .setSsid(wifiConfig.SSID.removeSurrounding("\""))
                                            .setWpa2Passphrase(wifiConfig.preSharedKey.removeSurrounding("\""))
                                            .build()

                                    val specifierWpa3 = WifiNetworkSuggestion.Builder()
                                            .setSsid(wifiConfig.SSID.removeSurrounding("\""))
                                            .setWpa3Passphrase(wifiConfig.preSharedKey.removeSurrounding("\""))
                                            .build()

                                    // A WPA2 and a WPA3 suggestion for the same name are offered
                                    // together, so either kind of network can match.
                                    val suggestionsList = listOf(specifierWpa2, specifierWpa3)

                                    // SUGGESTED_CONF means only that the system accepted the
                                    // suggestions; the system then decides whether to join.
                                    ret = if (wifiManager.addNetworkSuggestions(suggestionsList) == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                                        Type.SUGGESTED_CONF
                                    } else {
                                        Type.FAIL_CONNECTION
                                    }
                                }

                            } else {
                                ret = Type.FAIL_CONNECTION
                            }
                        }

                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the Wi-Fi calls becomes FAIL_CONNECTION, so it never reaches the
            // stream as an error from here.
            return Type.FAIL_CONNECTION
        }

        return ret
    }

    /** The answer of the system's Wi-Fi request has come back: the attempt is over. */
    fun onConnectionResult() = resetState()

    /** Ends the attempt's loading state. */
    private fun resetState() = resetLoading()

    /**
     * Uses dispose rather than clear, because a disposed composite also disposes anything added to
     * it later, so a late connectWiFi cannot leave ticks running.
     */
    override fun onCleared() {
        connectionDisposables.dispose()
        super.onCleared()
    }

    /** Builds the view model from the application's Wi-Fi service and the scanned [credentials]. */
    class Factory(
            private val application: Application,
            private val credentials: WiFiCredentials = WiFiCredentials()
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked: this view model is returned whatever modelClass is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = QrcodeScanFragmentViewModel(
                credentials,
                application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        ) as T
    }

    /**
     *  000000000000000000000000000  MODELS  0000000000000000000000000000000000
     */

    /**
     * Enum class needed to specify the result of a Wi-Fi connection attempt.
     */
    enum class Type {
        /**
         * connect returns one of these on each tick, and a Popup event carries one to the screen.
         */
        NOT_SUPPORTED_ENCRYPTION,
        SUCCESS_CONNECTION,
        FAIL_CONNECTION,
        NOT_SAVED_CONF,
        NOT_GIVEN_PERMISSION,
        ALREADY_CONNECTED,
        ALREADY_EXISTING_CONF,
        SAVED_CONF,
        SUGGESTED_CONF,
        WAIT_FOR_RESULT,
    }

    /**
     * Held in the replaying state subject. ShowItems carries the list from makeItem;
     * ConnectionHandle holds two string resources that default to 0.
     */
    sealed class UiState {
        data class ShowItems(val viewList: List<ViewItem>) : UiState()
        data class ConnectionHandle(
                @StringRes val title: Int = 0,
                @StringRes val text: Int = 0
        ) : UiState()
    }

    sealed class UiEvent {
        /**
         * toString is overridden, so logs show this short form instead of the generated data-class
         * text.
         */
        data class RestartQrScan(@StringRes val title: Int?) : UiEvent() {
            override fun toString() = "restartQrScan(title=$title)"
        }

        /**
         * Sent from connectWiFi's catch; ssid may be null because it comes straight from the
         * credentials.
         */
        data class ConnectionFail(@StringRes val title: Int, @StringRes val text: Int, val ssid: String?) : UiEvent()

        /**
         * Passed to terminateFun, which emits it, resets the loading state and disposes the
         * attempt's remaining ticks.
         */
        data class Popup(val type: Type, val conf: WifiConfiguration) : UiEvent()
    }


}
