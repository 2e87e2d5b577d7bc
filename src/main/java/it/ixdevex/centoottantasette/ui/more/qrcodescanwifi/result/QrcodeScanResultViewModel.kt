package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrcodeScanFragment
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.data.WiFiCredentials
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The state of the QR code scan result screen: the scanned network, which of the three pages
 * shows it (invalid code, read code, connected) and the page button's action. The actions are
 * the QrWifiConnectAction, QrScanAgainAction, QrWifiShareAction and QrPopupButtonHandler lambdas.
 */
class QrcodeScanResultViewModel(val wifiInfoProvider: WifiStateMonitor) : BaseViewModel() {

    /** The outcome of a connection attempt to the scanned network. */
    enum class State {
        ALREADY_CONNECTED,
        SUGGESTED_CONF,
        SUCCESS_CONNECTION,
        ALREADY_EXISTING_CONF,
        NOT_SAVED_CONF,
        NOT_GIVEN_PERMISSION,
        NOT_SUPPORTED_ENCRYPTION,
        SAVED_CONF
    }

    /** The page of the result screen; the result content draws them by this order. */
    enum class ScanResultState { INFO, ERROR, SUCCESS }

    /**
     * The scanned network and its page. The read and connected pages' buttons call callback with
     * the network (connect, share); the invalid-code page's button calls action (scan again).
     */
    class ScanResultHolder(
        @JvmField val scanResultState: ScanResultState,
        @JvmField val qrCode: WiFiCredentials,
        @JvmField val action: (Context) -> Unit,
        @JvmField val callback: (Context, WiFiCredentials) -> Unit,
        /** The popup buttons' clicks (the view model's onPopupButtonClick), as the overlay takes them. */
        @JvmField val state: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }
    ) {
        /** The network that callback receives. */
        @JvmField val result: WiFiCredentials = qrCode
    }

    /** Set by the screen on each composition: the system's add-network dialog. */
    lateinit var launcherForNetworkSuggestions: ActivityResultLauncher<Intent>

    /** Set by the screen on each composition: the QR code scanner. */
    lateinit var launcherForNewQrCodeScanResult: ActivityResultLauncher<Intent>

    private val connect = QrWifiConnectAction(this)
    private val scanAgain = QrScanAgainAction(this)
    private val share = QrWifiShareAction(this)

    /** The popup buttons' clicks. */
    val onPopupButtonClick: (Context, String, Any?) -> Unit = QrPopupButtonHandler(this)

    private val scanResult = MutableStateFlow(holder(ScanResultState.ERROR, WiFiCredentials()))
    val scanResultFlow: StateFlow<ScanResultHolder> = scanResult.asStateFlow()

    private fun holder(state: ScanResultState, wifiQrCode: WiFiCredentials) = ScanResultHolder(
        state,
        wifiQrCode,
        scanAgain,
        if (state == ScanResultState.SUCCESS) share else connect,
        @Suppress("UNCHECKED_CAST")
        (onPopupButtonClick as (Any?, Any?, Any?) -> Unit)
    )

    /** Reads a scanned text: a code naming a network shows the read page, any other the invalid-code page. */
    fun loadScanResult(content: String?) {
        val read = QrcodeScanFragment.parseCredentials(content)
        val wifiQrCode = WiFiCredentials(read.ssid.orEmpty(), read.pwd.orEmpty(), read.protocol.orEmpty())
        scanResult.value = holder(if (wifiQrCode.ssid.isNotBlank()) ScanResultState.INFO else ScanResultState.ERROR, wifiQrCode)
    }

    /** Moves the scanned network to another page. */
    fun updateScanResult(state: ScanResultState) {
        scanResult.value = holder(state, scanResult.value.qrCode)
    }

    /** The scanner's result: a read code (under "QRCODE") is loaded; a cancelled scan changes nothing. */
    fun handleNewQrCodeScanResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            loadScanResult(data?.getStringExtra("QRCODE"))
        }
    }

    /**
     * The add-network dialog's result: an accepted network shows the connected page, a refused
     * one the error popup that names it.
     */
    fun handleNewQrCodeScanResult(resultCode: Int, context: Context, data: Intent?) {
        resetLoading()
        if (resultCode == Activity.RESULT_OK) {
            updateScanResult(ScanResultState.SUCCESS)
        } else {
            val message = context.getString(R.string.qr_connection_timeout_no_conf_text, scanResult.value.qrCode.ssid)
            showPopup(Popup.singleError(message), true)
        }
    }
}
