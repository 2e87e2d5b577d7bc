/*
 * Builds a LIST/ALL request body for a line's cli and calls the gateway's list-operations
 * endpoint, wrapping the call as a Single of success or failure. It uses the default argument of
 * toItaltelEitherSingle, unlike the hints call, which passes false. checkOptimized and
 * loadOptimizedHistory both use it.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import functional.Either as ApiResult
import io.reactivex.Single
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle

class OptimizedOperationsFetcher(private val model: ImproveWirelessFragmentViewModel): (ModemLine) -> Single<ApiResult<Throwable, ListCustomerOperationResponse>> {
    override fun invoke(line: ModemLine): Single<ApiResult<Throwable, ListCustomerOperationResponse>> {
        val lineCli = line.cli
        val body = ItaltelBody.body(lineCli, "").apply {
            addResource("LIST", listOf("ALL"))
        }

        val action = model.gwRepository.api.listCustomerOperations("api/v1/my-tim-modem/operations/list", body)

        return action.toItaltelEitherSingle()
    }
}
