/*
 * Maps each AuthState to a stream of AuthStates. Retry and Waiting start a new attempt, while
 * every other state passes through unchanged as a one-item stream. An attempt waits two seconds,
 * fetches the gateway's auth response once, and maps it to an AuthState. A Waiting result is
 * dropped, so that attempt completes without emitting.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog


import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragmentViewModel.AuthState

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class AuthStateSwitch(private val gateway: String, private val model: AgWpsAuthDialogFragmentViewModel): (AuthState) -> ObservableSource<out AuthState> {
    override fun invoke(state: AuthState): ObservableSource<out AuthState> = when (state) {
        is AuthState.Retry, AuthState.Waiting -> {
            val requestAuth = RequestAuthAfterDelay(this.gateway)
            val delayed = Observable.timer(2L, TimeUnit.SECONDS)
                    .flatMap { requestAuth(it) }
            val showRetryForm = ShowRetryForm(this.model)
            // doOnSubscribe makes the retry form appear as soon as the attempt is subscribed,
            // before the two-second timer fires.
            val subscribed = delayed.doOnSubscribe { showRetryForm(it) }
            val mapResponse = MapAuthResponse(this.model)
            val mapped = subscribed.map { mapResponse(it) }
            mapped.filter { it !is AuthState.Waiting }
        }
        else -> Observable.just(state)
    }
}
