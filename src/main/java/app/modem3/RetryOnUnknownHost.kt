/*
 * Maps the Either result of a Wi-Fi switch request into a Single. kind picks the payload shape: 0
 * for a single WifiType, any other value for a list of them. A Success is rewrapped unchanged.
 * When retryOnUnknownHost is set, a Failure caused by UnknownHostException updates the stored
 * modem state for cli and becomes a Success holding the exception. Every other Failure passes
 * through, and any other result type throws NoWhenBranchMatchedException.
 */
package app.modem3

import discovery.ModemStateMapper
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import java.net.UnknownHostException
import kotlin.NoWhenBranchMatchedException

class RetryOnUnknownHost(
    private val retryOnUnknownHost: Boolean,
    private val repository: ModemRepository,
    private val cli: String,
    private val payload: Any,
    private val enabled: Boolean,
    private val kind: Int,
) : kotlin.Function1<Any?, Any> {

    override fun invoke(it: Any?): Any {
        val result = it
        return when (kind) {
            0 -> when (result) {
                is functional.Either.Success<*> -> io.reactivex.Single.just(functional.Either.Success(result.value))
                is functional.Either.Failure<*> -> {
                    val throwable = result.value
                    // An unreachable modem gets the change applied to the locally kept state instead.
                    val mapped = if (throwable is UnknownHostException && retryOnUnknownHost) {
                        repository.updateModemState(
                            cli,
                            WifiTypeResponseUpdater(
                                repository,
                                payload as WiFiChannel.WifiType,
                                enabled,
                            ),
                        )
                        // Wrapping the exception in Success lets downstream code see a success and
                        // still read the cause.
                        functional.Either.Success(throwable)
                    } else {
                        functional.Either.Failure(throwable)
                    }
                    // Example: Failure(UnknownHostException) with retryOnUnknownHost false yields
                    // Single.just(Failure(same exception)) and leaves the state unchanged.
                    io.reactivex.Single.just(mapped)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            else -> when (result) {
                is functional.Either.Success<*> -> io.reactivex.Single.just(functional.Either.Success(result.value))
                is functional.Either.Failure<*> -> {
                    val throwable = result.value
                    // This follows the same rule as the single-type path. Here the state update
                    // goes through ModemStateMapper, with the payload cast to a list of WifiType.
                    val mapped = if (throwable is UnknownHostException && retryOnUnknownHost) {
                        repository.updateModemState(
                            cli,
                            ModemStateMapper(
                                payload as List<WiFiChannel.WifiType>,
                                1,
                                repository,
                                enabled,
                            ),
                        )
                        functional.Either.Success(throwable)
                    } else {
                        functional.Either.Failure(throwable)
                    }
                    io.reactivex.Single.just(mapped)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
