@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy

import androidx.compose.animation.core.o1_2





import functional.Either
import kotlin.Function1
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.response.Ip2cliResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel

import logging.Logger
import app.modem3.ModemResponseHandler
import kotlin.sequences.FilteringSequence
import kotlin.sequences.TransformingSequence

/**
 * One Function1 whose behaviour is chosen by c; each branch casts e and value to its own fixed
 * types, so pairing a c with the wrong objects throws ClassCastException.
 */
class f0_2(
    val e: Any?,
    val c: Int,
) : Function1<Any?, Any?> {

    /**
     * Branches that only have side effects return Unit; the rest return the value their
     * caller expects.
     */
    override fun invoke(value: Any?): Any? {
        return when (c) {
            13 -> {
                val viewModel = e as WizardFwaViewModel
                val exception = value as Throwable
                Logger.error(exception)
                viewModel.showError(WizardFwaViewModel.ErrorState.GENERIC, androidx.compose.animation.core.q1_2(18))
                viewModel.trackState(WizardFwaViewModel.TrackInfoState.TEST_ERROR)
                Unit
            }
            else -> {
                // Any c not matched above lands here, negative values included.
                val modemRepository = e as ModemRepository
                var result = value as Either<*, *>
                if (result is Either.Success) {
                    val address = (result.value as Ip2cliResponse).address
                    var number: String? = null
                    if (address != null) {
                        val stripped = address.removePrefix("tel:+39")
                        // An empty result is treated as no number.
                        if (stripped.length != 0) {
                            number = stripped
                        }
                    }
                    result = Either.Success(number)
                } else if (result !is Either.Failure) {
                    throw NoWhenBranchMatchedException()
                }

                // A missing number becomes Failure(NullPointerException), so the Wi-Fi fallback
                // below runs.
                if (result is Either.Success) {
                    val number = result.value as String?
                    result =
                        if (number != null) {
                            Either.Success(number)
                        } else {
                            Either.Failure(NullPointerException())
                        }
                } else if (result !is Either.Failure) {
                    throw NoWhenBranchMatchedException()
                }

                if (result !is Either.Success) {
                    if (result !is Either.Failure) {
                        throw NoWhenBranchMatchedException()
                    }

                    // Fall back to the CLI of the modem whose Wi-Fi channels include the current SSID
                    val wifiName = modemRepository.wifiStateMonitor.currentState.value.ssid
                    // Responses are checked in store order and the first one with a channel whose
                    // SSID matches wins; responses without channels are skipped.
                    val responses = (modemRepository.modemStore.responses()).asSequence()
                    val mapped = TransformingSequence(responses, ModemResponseHandler(modemRepository, 1))
                    val filtered = FilteringSequence(mapped, false, o1_2(24))
                    val iterator = filtered.iterator()
                    var match: Any? = null
                    search@ while (iterator.hasNext()) {
                        val candidate = iterator.next()
                        val channels = (candidate as AGSaveResponse).wiFiChannel
                        if (channels.isEmpty()) {
                            continue
                        }
                        for (channel in channels) {
                            if (channel.ssid == wifiName) {
                                match = candidate
                                // The labelled break leaves both loops at the first match.
                                break@search
                            }
                        }
                    }

                    val response = match as AGSaveResponse?
                    if (response != null) {
                        val cli = response.getCLI()
                        if (cli != null) {
                            return Either.Success(cli)
                        }
                    }
                    // No matching modem, or a match without a CLI, both end as the same Failure.
                    return Either.Failure(NullPointerException())
                }

                val number = result.value as String
                Either.Success(number)
            }
        }
    }
}
