/*
 * Implements a one-argument function whose behaviour is fixed by an integer kind chosen at
 * construction. Its invoke method casts the captured value and the argument to the types that kind
 * expects. It then either stores layout coordinates into a MutableState, logs a failed modem save
 * result, tracks and refreshes after a Wi-Fi encryption change, or emits lazy list items for a
 * list of integer pairs. Every branch returns Unit, so the caller only gets the side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.text.contextmenu.internal

import app.util.ComponentFactory
import app.util.ComponentFactory as Analytics
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.MutableState
import functional.Either
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.modem.section.ModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.NetworkDetailViewModel
import it.ixdevex.centoottantasette.ui.wizard.identification.ui.ListGetLambda
import it.ixdevex.centoottantasette.ui.wizard.identification.ui.PairListItemContent
import kotlin.Pair

import app.tracking.WifiTrack.WifiConfigTrack

// Holds several single-argument lambda bodies; [kind] selects the body and [captured] is its captured value.
class UnaryAppLambdas : (Any?) -> Any? {
    /**
     * Chooses the branch in invoke; each value expects its own type in captured and in the argument, and
     * a mismatch throws ClassCastException.
     */
    @JvmField
    val kind: Int

    /**
     * Read only inside invoke, where each branch casts it to its own expected type.
     */
    @JvmField
    val captured: Any?

    constructor(viewModel: ModemViewModel?, response: AGSaveResponse?) {
        // Routes this instance to the save-result logging branch, with the response as the
        // captured value.
        this.kind = 5
        this.captured = response
    }

    /**
     * Nothing checks that kind and captured agree here, so a mismatch surfaces only when invoke
     * casts.
     */
    constructor(captured: Any?, kind: Int) {
        this.kind = kind
        this.captured = captured
    }

    override operator fun invoke(p1: Any?): Any? {
        when (this.kind) {
            1 -> {
                (this.captured as MutableState<Any?>).value = p1 as androidx.compose.ui.layout.LayoutCoordinates
                return Unit
            }
            5 -> {
                val response = this.captured as AGSaveResponse
                // A null argument throws at the !! operator, and a Success result is ignored; only
                // a Failure is logged, using the response's line status data.
                val either = (p1 as Either<*, *>?)!!
                if (either is Either.Failure<*>) {
                    ModemViewModel.logError(either.value as Throwable, response.mobileLineStatus.oduData, Const.ErrorInfo.Service.GET_RES_CONFIG_RADIO)
                }
                return Unit
            }
            9 -> {
                val networkDetailViewModel = this.captured as NetworkDetailViewModel
                val networkDetailParams = networkDetailViewModel.params
                // Both outcomes record an encryption-config event with the band label and refresh,
                // while a Failure also shows its error after the refresh.
                when (val either = p1 as Either<*, *>) {
                    is Either.Success<*> -> {
                        Analytics.trackError(WifiConfigTrack.wifiConfig(Const.Modem.WiFi.Any.ConfigType.ENCRYPTION, "Set " + "OK", networkDetailParams.bandLabel()))
                        networkDetailViewModel.refreshAll()
                    }
                    is Either.Failure<*> -> {
                        val error = either.value as Throwable
                        Analytics.trackError(WifiConfigTrack.wifiConfig(Const.Modem.WiFi.Any.ConfigType.ENCRYPTION, "Set " + "KO", networkDetailParams.bandLabel()))
                        networkDetailViewModel.refreshAll()
                        networkDetailViewModel.showError(error)
                    }
                }
                return Unit
            }
            else -> { // kind 10
                val list = this.captured as List<Pair<Int, Int>>
                val scope = p1 as LazyListScope
                // Adds one item per pair, so a three-pair list yields item indices 0 to 2, each
                // rendered through PairListItemContent over the same list.
                scope.items(list.size, null, ListGetLambda(list), unchecked<@androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit>(ComposableLambdaImpl(802480018, true, PairListItemContent(list))))

                return Unit
            }
        }
    }
}

/** [value] as [T] with a plain class cast: an `as` to a function type checks the arity, which ComposableLambdaImpl (every arity) fails. */
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T
