package it.ixdevex.centoottantasette.ui.modem.dialog

import io.reactivex.internal.operators.observable.e_2
import io.reactivex.internal.operators.observable.r_2
import io.reactivex.internal.operators.observable.x_2

import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragmentViewModel.AuthState

import java.util.concurrent.TimeUnit

import u6.h_2
import u6.j_2

internal class AuthStateSwitch(private val gateway: String, private val model: AgWpsAuthDialogFragmentViewModel): (AuthState) -> j_2<out AuthState> {
    /**
     * Retry and Waiting start another auth round; any other state is passed on unchanged.
     */
    override fun invoke(state: AuthState): j_2<out AuthState> = when (state) {
        is AuthState.Retry, AuthState.Waiting -> {
            val requestAuth = RequestAuthAfterDelay(this.gateway)
            // The request is made only after a 2-second wait, with the retry form shown along the
            // way.
            val delayed = h_2.i(2L, TimeUnit.SECONDS)
                    .h { requestAuth(it) }
            val showRetryForm = ShowRetryForm(this.model)
            val subscribed = e_2(delayed) { showRetryForm(it) }
            val mapResponse = MapAuthResponse(this.model)
            val mapped = r_2(subscribed) { mapResponse(it) }
            // This predicate is false only for Waiting.
            x_2(mapped) { it !is AuthState.Waiting }
        }
        else -> h_2.k(state)
    }
}
