/*
 * Sorts operation resources newest first by comparing their Timestamp params as strings with the
 * arguments swapped; a missing Timestamp counts as "", which sorts last. String order matches
 * numeric order only when the timestamps have the same length.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse

import java.util.Comparator

internal class TimestampComparator : Comparator<ListCustomerOperationResponse.ResourceList> {

    override fun compare(
        name1: ListCustomerOperationResponse.ResourceList,
        name2: ListCustomerOperationResponse.ResourceList
    )
            : Int {
        return (name2.params["Timestamp"] as String? ?: "")
            .compareTo((name1.params["Timestamp"] as String? ?: ""))
    }
}
