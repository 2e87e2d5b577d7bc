/*
 * Bridges a Flow collector to an RxJava emitter by forwarding each collected value to onNext.
 */
package it.ixdevex.centoottantasette.extensions

import io.reactivex.ObservableEmitter
import kotlinx.coroutines.flow.FlowCollector

class EmitterAdapter<T : Any>(val emitter: ObservableEmitter<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        emitter.onNext(value)
    }
}
