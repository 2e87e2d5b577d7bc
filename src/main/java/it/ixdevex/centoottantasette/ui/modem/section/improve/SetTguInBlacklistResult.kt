/*
 * Applies the outcome of the on/off operation to the view model. On success it sends an OK event
 * and toggles the check of the configuration item whose id matches the given item. On failure it
 * sends a KO event, selects the Wi-Fi Plus error popup type and shows a popup built from the error
 * and the cached error messages. Either way configState then returns to NONE, ending the loading
 * state that SetTguInBlacklistLoading sets.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context

import analytics.Analytics
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.apigw.response.DoCustomerOperationResponse
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel.WifiPlusCheck
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel.WifiPlusConfigItem
import result.ApiResult
import tracking.Tracker

internal class SetTguInBlacklistResult(
    private val model: WifiPlusConfigurationViewModel,
    private val onOff: String,
    private val context: Context,
    private val wifiPlusConfigItemList: WifiPlusConfigItem,
    ) : (ApiResult<Throwable, DoCustomerOperationResponse>) -> Unit {
    override fun invoke(outcome: ApiResult<Throwable, DoCustomerOperationResponse>) = with(model) {
        when (outcome) {
            is ApiResult.Success -> {
                val response = outcome.value
                Tracker.send(
                    Analytics.eventFor(
                        onOff,
                        "OK"
                    )
                )
                // Flip the check of the matching item
                configItems.value.find { it.id == wifiPlusConfigItemList.id }?.also { item ->
                    item.check = if (item.check == WifiPlusCheck.ENABLED) {
                        // ENABLED becomes DISABLED, and any other value becomes ENABLED. The item
                        // is changed in place, so configItems.value is never reassigned. If no
                        // item has the matching id, nothing changes.
                        WifiPlusCheck.DISABLED
                    } else {
                        WifiPlusCheck.ENABLED
                    }
                }
            }

            is ApiResult.Failure -> {
                val error = outcome.value
                Tracker.send(
                    Analytics.eventFor(
                        onOff,
                        "KO"
                    )
                )
                popupType.value = WifiPlusConfigPopup.WIFI_PLUS_CONFIG_ERROR_POPUP
                val popup = ErrorPopupFactory.makeErrorPopup(
                    error,
                    Session.configCache.current().errorMessages
                )
                popupState.value =
                    PopupState(message = popup.message.resolve(context), isShown = true)
            }
        }

        // This runs after both branches, so the loading state is cleared whether the call
        // succeeded or failed.
        configState.value = WifiPlusConfigState.NONE
    }
}
