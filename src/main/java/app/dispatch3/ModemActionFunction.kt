/*
 * Maps one input to one output, choosing the transformation by the integer kind and using the
 * captured object as context. Kind 21 combines a captured ModemLine with an Either result to build
 * a line status. Any other kind takes a saved modem response and returns a Single, which is either
 * a chained Rx pipeline through the repository's API or an immediate value. The casts assume each
 * kind comes with matching captured and input types; a mismatch throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.compose.animation.core.ErrorTrackingLambdas
import androidx.compose.animation.core.LineInfoErrorLambdas
import callbacks.CallbackWrapper as RxFunctionAdapter
import app.modem3.ResultFunctionAdapter
import discovery.FunctionAdapter
import io.reactivex.internal.operators.single.SingleFlatMap
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.response.MultipleFaultsResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * Single-argument function whose body is selected by [kind], working on the [captured] value.
 */
class ModemActionFunction(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        // Only 21 selects the line-status branch; every other value, including 0, falls to the
        // repository branch.
        when (kind) {
            21 -> {
                val line = captured as ModemLine
                val responseOpt = input as functional.Either<*, *>
                val userLine = line.userLine
                val modemType = line.modemType
                // On Success the value must be a List, and only its first element's params are
                // used; an empty list, a null first element or null params gives an empty
                // ArrayList, as does Failure.
                val params: ArrayList<MultipleFaultsResponse.Param> = when (responseOpt) {
                    is functional.Either.Success<*> ->
                        ((responseOpt.value as List<*>).firstOrNull() as MultipleFaultsResponse.Fault?)?.params ?: ArrayList()
                    is functional.Either.Failure<*> -> ArrayList()
                }
                // userLine!! throws NullPointerException when the line has no user line.
                return LineAssistanceStatus.toLineStatus(
                    userLine!!,
                    modemType,
                    params
                )
            }
            else -> {
                val repository = captured as ModemRepository
                val modemResponse = input as AGSaveResponse
                val cli = modemResponse.cli
                // With device sync off, no network call is made. The response is returned
                // directly, wrapped in functional.Either.Success.
                return if (repository.isDeviceSyncEnabled(cli)) {
                    // The sync check and the home-network request both key on the response's cli.
                    val homeNetwork = repository.api.getHomeNetwork(modemResponse.cli)
                    // doOnSuccess runs its adapter as a side effect and passes the emitted value
                    // through unchanged.
                    val mapped = io.reactivex.internal.operators.single.SingleDoOnSuccess(
                        homeNetwork,
                        RxFunctionAdapter(ErrorTrackingLambdas(18), 29)
                    )
                    // flatMap subscribes to the inner Single only after the home-network Single
                    // emits, so the two calls run in sequence.
                    val flatMapped = SingleFlatMap<Any?, Any?>(
                        mapped as io.reactivex.Single<Any?>,
                        FunctionAdapter(androidx.compose.foundation.text.LanDevicesSync(10, repository, modemResponse), 4) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>
                    )
                    io.reactivex.internal.operators.single.SingleMap<Any?, Any?>(flatMapped, ResultFunctionAdapter(1, LineInfoErrorLambdas(27)) as io.reactivex.functions.Function<Any?, Any?>)
                } else {
                    io.reactivex.Single.just(functional.Either.Success(modemResponse))
                }
            }
        }
    }
}
