package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context
import androidx.annotation.StringRes
import app.dispatch2.ModemStateStore
import app.modem3.ModemRepository2
import app.tracking.WifiTrack
import app.util.ComponentFactory
import functional.Either
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.DoCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether a WiFi Plus command is running (the screen shows its loader and locks scrolling). */
enum class WifiPlusConfigState { NONE, LOADING_STATE }

/** The result popup of a WiFi Plus command; ERROR takes its message from the view model's dialog. */
enum class WifiPlusConfigPopup(@StringRes val title: Int, @StringRes val message: Int) {
    NONE(0, 0),
    ERROR(R.string.title_error, 0),
    SUCCESS(R.string.popup_title_operation_executed, R.string.modem_wifi_change_success)
}

/** The text of the error popup. */
data class WifiPlusPopupMessage(val message: String = "")

/**
 * The WiFi Plus configuration screen (WifiImproveFragment): one item per option of the app config
 * (userWifiConfig), with its state read from the customer operations that the wireless screen stored
 * before opening this one; WifiPlusItemContent sends the toggle and reports here.
 */
class WifiPlusConfigurationViewModel(
    val repository: ModemRepository2,
    private val context: Context?,
) : BaseViewModel() {

    enum class WifiPlusCheck { ENABLED, DISABLED, PARTIALLY_ENABLED }

    data class WifiPlusConfigItem(
        val title: String,
        val msg: String,
        val check: WifiPlusCheck,
        val name: String,
    )

    /** The options of the app config; check holds the comma-separated variable names of each. */
    val userWifiConfigItems get() = ModemStateStore.config.get().modem.configWifiItaltel.userWifiConfig.userWifiConfigItem

    private val _state = MutableStateFlow(WifiPlusConfigState.NONE)
    val state: StateFlow<WifiPlusConfigState> = _state.asStateFlow()

    private val _items = MutableStateFlow(buildItems(ModemStateStore.wifiPlusConfigBlacklistState.get()))
    val items: StateFlow<List<WifiPlusConfigItem>> = _items.asStateFlow()

    private val _popup = MutableStateFlow(WifiPlusConfigPopup.NONE)
    val popup: StateFlow<WifiPlusConfigPopup> = _popup.asStateFlow()

    private val _dialog = MutableStateFlow(WifiPlusPopupMessage())
    val dialog: StateFlow<WifiPlusPopupMessage> = _dialog.asStateFlow()

    /**
     * One item per config option, in order. Each variable named in its check is looked up in the
     * first resource of [operations] (a missing one counts as ""): no "OFF" gives ENABLED, "OFF"
     * with an "ON" gives PARTIALLY_ENABLED, else DISABLED.
     */
    private fun buildItems(operations: ListCustomerOperationResponse): List<WifiPlusConfigItem> {
        val variableList = operations.resourceList.firstOrNull()?.variableList
        return userWifiConfigItems.map { config ->
            val values = config.check.split(",").map { varName ->
                variableList?.firstOrNull { it.varName == varName }?.varValue ?: ""
            }
            val check = when {
                "OFF" !in values -> WifiPlusCheck.ENABLED
                "ON" in values -> WifiPlusCheck.PARTIALLY_ENABLED
                else -> WifiPlusCheck.DISABLED
            }
            WifiPlusConfigItem(config.title, config.msg, check, config.name)
        }
    }

    fun onWifiPlusConfigStart() {
        _state.value = WifiPlusConfigState.LOADING_STATE
    }

    /**
     * The command's answer: on success [item] takes the state asked for ([generic] ON or OFF) and the
     * success popup shows; a failure goes to onWifiPlusConfigError.
     */
    fun onWifiPlusConfigSuccess(
        result: Either<Throwable, DoCustomerOperationResponse>,
        generic: Const.Generic,
        context: Context,
        item: WifiPlusConfigItem,
    ) {
        when (result) {
            is Either.Success -> {
                ComponentFactory.trackEvent(WifiTrack.WifiPlusTrack.wifiPlusConfigureInfo(generic, Const.Generic.OK))
                val check = if (generic == Const.Generic.ON) WifiPlusCheck.ENABLED else WifiPlusCheck.DISABLED
                _items.value = _items.value.map { if (it.name == item.name) it.copy(check = check) else it }
                _state.value = WifiPlusConfigState.NONE
                _popup.value = WifiPlusConfigPopup.SUCCESS
            }
            is Either.Failure -> onWifiPlusConfigError(result.value, generic, context)
        }
    }

    /** Ends the loading and shows the error popup with the config's text for [error]. */
    fun onWifiPlusConfigError(error: Throwable, generic: Const.Generic, context: Context) {
        ComponentFactory.trackError(WifiTrack.WifiPlusTrack.wifiPlusConfigureInfo(generic, Const.Generic.KO))
        val popup = ErrorPopupFactory.makeErrorPopup(error, ModemStateStore.config.get().errorMessages)
        _dialog.value = WifiPlusPopupMessage(popup.message.resolve(context))
        _state.value = WifiPlusConfigState.NONE
        _popup.value = WifiPlusConfigPopup.ERROR
    }

    fun hidePopupWifiPlusConfig() {
        _popup.value = WifiPlusConfigPopup.NONE
    }
}
