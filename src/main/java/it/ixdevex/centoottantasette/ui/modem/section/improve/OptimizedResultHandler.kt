/*
 * Ends the operations flow by hiding the loader, then either emits a navigation event to the
 * completed-operations screen built from the response, or records the failure. A failure sets the
 * error info by type (gateway error code, timeout or anything else), sends the analytics event,
 * clears the application data cache and shows the popup built from the configured error messages.
 * checkOptimized subscribes with it, and showOptimizedHistory calls it directly.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import analytics.Analytics
import functional.Either as ApiResult
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import java.net.SocketTimeoutException
import tracking.sendEvent

class OptimizedResultHandler(private val model: ImproveWirelessFragmentViewModel): (ApiResult<Throwable, ListCustomerOperationResponse>) -> Unit {
    override fun invoke(result: ApiResult<Throwable, ListCustomerOperationResponse>) {
        model.hideLoader()
        when (result) {
            is ApiResult.Success -> {
                // The fragment is created by the action's lambda, not at this point.
                model.eventSubject.onNext(ImproveWirelessFragmentViewModel.ViewEvent.OpenFragment(Action.OpenFragment {
                    ImproveOptimizedCompleteFragment.newInstance(result.value)
                }))
            }

            is ApiResult.Failure -> {
                when (result.eitherError) {
                    is ApiGwException -> Analytics.wifiOperationsError.errorInfo = "qoewifi_listCustomerOperations:errorCode=${result.eitherError.code}"
                    is SocketTimeoutException -> Analytics.wifiOperationsError.errorInfo = "qoewifi_listCustomerOperation:timeout"
                    else -> Analytics.wifiOperationsError.errorInfo = "qoewifi_listCustomerOperations:errore"
                }
                sendEvent(Analytics.wifiOperationsError)
                // instance!! throws if the application instance is null.
                TimModemApplication.instance!!.dataCache.clear()

                val popupdata = ErrorPopupFactory.makeErrorPopup(result.eitherError, Session.configStore.get().errorMessages)
                model.showPopup(popupdata)
            }
        }
    }
}
