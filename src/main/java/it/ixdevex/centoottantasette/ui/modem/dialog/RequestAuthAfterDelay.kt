/*
 * Ignores the timer value it receives. The certificate fetch runs when invoke is called, not when
 * the returned Observable is subscribed, because perform() is evaluated before just wraps its
 * single response.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import it.ixdevex.centoottantasette.server.response.modem.HomewareCertificateFetcher
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class RequestAuthAfterDelay(private val gateway: String): (Long) -> ObservableSource<out AGHomewareAuthResponse> {
    override fun invoke(it: Long): ObservableSource<out AGHomewareAuthResponse> = Observable.just(HomewareCertificateFetcher(gateway).perform())
}
