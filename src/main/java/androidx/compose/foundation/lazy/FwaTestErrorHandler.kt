@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy

import androidx.compose.animation.core.ModemDiscoveryLambdas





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
 * One Function1 whose behaviour is chosen by kind; each branch casts captured and value to its own fixed
 * types, so pairing a kind with the wrong objects throws ClassCastException.
 */
class FwaTestErrorHandler(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Branches that only have side effects return Unit; the rest return the value their
     * caller expects.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            else -> { // kind 13, the only kind left that the tree constructs
                val viewModel = captured as WizardFwaViewModel
                val exception = value as Throwable
                Logger.error(exception)
                viewModel.showError(WizardFwaViewModel.ErrorState.GENERIC, androidx.compose.animation.core.FwaErrorLambdas(18))
                viewModel.trackState(WizardFwaViewModel.TrackInfoState.TEST_ERROR)
                Unit
            }
        }
    }
}
