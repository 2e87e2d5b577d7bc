package it.ixdevex.centoottantasette.extensions

import app.helpers.radioFlagsFor
import app.tracking.WifiParams
import io.reactivex.Observable
import io.reactivex.Single
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// The home screen's helpers in the call form its view model uses.

/** [observable] with the app's request threading (see applySchedulers). */
fun <T : Any> applyObservableSchedulers(observable: Observable<T>): Observable<T> = observable.applySchedulers()

/** [single] with the app's request threading (see applySchedulers). */
fun <T : Any> applySingleSchedulers(single: Single<T>): Single<T> = single.applySchedulers()

/** A nullable flag read as false when it is unknown. */
fun isTrue(value: Boolean?): Boolean = value == true

/** Whether the modem takes commands: found, and under remote management (or in a live cloud session). */
fun isModemAvailable(state: ModemState, response: AGSaveResponse): Boolean =
    state is ModemState.Success && response.isTGUActive

/** The bands a Wi-Fi network type stands for, as the tracking tags them. */
fun toAnalyticsType(type: WiFiChannel.WifiType): WifiParams = type.radioFlagsFor()

/** The values of [flow] as an Observable: collected in [scope] while subscribed. */
fun <T : Any> toObservable(scope: CoroutineScope, flow: Flow<T>): Observable<T> = Observable.create { emitter ->
    val job = scope.launch {
        try {
            flow.collect { emitter.onNext(it) }
            emitter.onComplete()
        } catch (error: Throwable) {
            if (error is kotlinx.coroutines.CancellationException) throw error
            emitter.tryOnError(error)
        }
    }
    emitter.setCancellable { job.cancel() }
}
