@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.compose.animation.core.d2_2
import androidx.compose.animation.core.j2_2
import callbacks.CallbackWrapper as RxFunctionAdapter
import app.modem3.ResultFunctionAdapter
import discovery.FunctionAdapter
import io.reactivex.internal.operators.single.SingleFlatMap
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.response.MultipleFaultsResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * Single-argument function whose body is selected by [kind], working on the [captured] value.
 */
class ModemActionFunction(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        // Any kind outside 0 to 23 falls through to the repository branch at the end. Every branch
        // casts captured and input without checks, so a value of the wrong type throws
        // ClassCastException.
        when (kind) {
            21 -> {
                val line = captured as ModemLine
                val responseOpt = input as functional.Either<*, *>
                val userLine = line.userLine
                val modemType = line.modemType
                // A failed response and a successful one with no faults both give an empty
                // parameter list.
                val params: ArrayList<MultipleFaultsResponse.Param> = when (responseOpt) {
                    is functional.Either.Success<*> ->
                        ((responseOpt.value as List<*>).firstOrNull() as MultipleFaultsResponse.Fault?)?.params ?: ArrayList()
                    is functional.Either.Failure<*> -> ArrayList()
                }
                return LineAssistanceStatus.toLineStatus(
                    userLine!!,
                    modemType,
                    params
                )
            }
            22 -> {
                val it = captured as ModemManager
                val repository = it.modemRepository
                val state = input as ModemState
                // Only Success and Error states change the store. Any other state is ignored.
                if (state is ModemState.Success)
                {
                    repository.modemStateStore.write(state)
                    // For local access, the selected line is rebuilt from the current user's line
                    // whose fullNumber equals the modem's cli. If none matches, fromNullable
                    // receives null.
                    if(state.accessType == AccessType.Local)
                    {
                        val response = state.response
                        // Throws if currentUser does not hold a User.
                        val line = (ModemStateStore.userState.get() as User).lines.firstOrNull{
                            it.fullNumber==response.cli
                        }
                        val modemLine = ModemLine.fromNullable(line,response)
                        val selectedLine = it.selectedLine
                        selectedLine.line = modemLine
                        // selectedLine.line is assigned before publish, so it already holds the
                        // new line when publish is called. refreshAll runs only after both.
                        selectedLine.selectedLineEntry.set(modemLine)
                        ModemStateStore.refreshAll()
                    }
                    ModemManager.trackDiscovery(state.response,state.accessType)
                }
                else if(state is ModemState.Error)
                {
                    val type = state.type
                    val response= (type as? ModemState.SavedResponseHolder)?.savedResponse
                    // An error that still carries a saved response is stored as a Success.
                    // InconsistentCli keeps Local access, and every other error type is marked
                    // Saved.
                    if(response!=null)
                    {
                        val accessType=if(state.type is ModemState.ErrorType.InconsistentCli)
                            AccessType.Local else AccessType.Saved
                        val success = ModemState.Success(response,accessType)
                        repository.modemStateStore.write(success)
                        ModemManager.trackDiscovery(response,accessType)
                    }
                    else if(state.type is ModemState.LocalError)
                    {
                        val response1 = (state.type as ModemState.LocalError).genericResponse
                        val accessType=AccessType.Local
                        val success = ModemState.Success(response1,accessType)
                        repository.modemStateStore.write(success)
                        ModemManager.trackDiscovery((state.type as ModemState.LocalError).genericResponse,accessType)
                    }
                }

                return Unit

            }
            else -> {
                val repository = captured as ModemRepository
                val modemResponse = input as AGSaveResponse
                val cli = modemResponse.cli
                // With device sync off, no network call is made. The response is returned
                // directly, wrapped in functional.Either.Success.
                return if (repository.isDeviceSyncEnabled(cli)) {
                    val homeNetwork = repository.api.getHomeNetwork(modemResponse.cli)
                    val mapped = io.reactivex.internal.operators.single.SingleDoOnSuccess(
                        homeNetwork,
                        RxFunctionAdapter(d2_2(18), 29)
                    )
                    val flatMapped = SingleFlatMap<Any?, Any?>(
                        mapped as io.reactivex.Single<Any?>,
                        FunctionAdapter(androidx.compose.foundation.text.e0_2(10, repository, modemResponse), 4) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>
                    )
                    io.reactivex.internal.operators.single.SingleMap<Any?, Any?>(flatMapped, ResultFunctionAdapter(1, j2_2(27)) as io.reactivex.functions.Function<Any?, Any?>)
                } else {
                    io.reactivex.Single.just(functional.Either.Success(modemResponse))
                }
            }
        }
    }
}
