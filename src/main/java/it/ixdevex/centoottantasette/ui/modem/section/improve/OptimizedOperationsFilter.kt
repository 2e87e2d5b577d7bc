/*
 * Sends an analytics event with the received count, then drops older operations from the
 * response's own list and returns that same object; the data extension repeats both steps on every
 * read.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import analytics.Analytics
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.currentTimeSeconds
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import tracking.sendEvent

object OptimizedOperationsFilter: (ListCustomerOperationResponse) -> ListCustomerOperationResponse {
    override fun invoke(customerOperations: ListCustomerOperationResponse): ListCustomerOperationResponse {
        val event = Analytics.wifiOperationsLoaded
        event.sottosezione2 = "WiFiPlus:Stor:" + customerOperations.resourceList.size
        sendEvent(event)
        // Keep only the operations not older than the configured number of days
        val ops = customerOperations.resourceList
        // The cutoff is now minus days × 86400. With 7 days at now = 1,000,000 the cutoff is
        // 395,200, so 400,000 stays and 300,000 goes. A missing Timestamp counts as 0 and is
        // dropped.
        val filtered = customerOperations.resourceList.filter {
            (it.params["Timestamp"]?.toLongOrNull() ?: 0L) >=
                    currentTimeSeconds() - (Session.configStore.get().modem.configWifiItaltel.maxElapsedDaysOps * 86400)
        }
        ops.retainAll(filtered.toSet())

        return customerOperations
    }
}
