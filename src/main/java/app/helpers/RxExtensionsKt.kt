package app.helpers

import androidx.compose.animation.core.c2_2
import androidx.compose.foundation.lazy.layout.n1_2

import callbacks.CallbackConsumer
import functions.FlatMapFunction
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleObserveOn
import mainthread.MainThreadScheduler
import mappers.ResultFunction
import rx.RxObservable
import rx.RxSingle
import schedulers.AppSchedulers

/**
 * Each result goes to MapResultCallback kind 0, so the callback sees success values only.
 */
fun <T> RxSingle<T>.mapResult(callback: Function1<Any?, Any?>) =
    io.reactivex.internal.operators.single.e_2(this, CallbackConsumer(MapResultCallback(0, callback), 5))

fun <T> RxSingle<T>.flatMapLazy(callback: Function1<Any?, Any?>) =
    SingleFlatMap(this, FlatMapFunction(n1_2(callback, 9), 3))

fun <T> RxObservable<T>.mapObservable(callback: Function1<Any?, Any?>) =
    io.reactivex.internal.operators.observable.s_2(
        this,
        androidx.compose.ui.graphics.colorspace.s_2(androidx.compose.foundation.lazy.f0_2(callback, 5), 4)
    )

/**
 * Success values are mapped and failures pass through unchanged, as in ResultMapper kind 0.
 */
fun <T> RxSingle<T>.mapEither(callback: Function1<Any?, Any?>) =
    io.reactivex.internal.operators.single.i(
        this,
        androidx.constraintlayout.compose.x_2(ResultMapper(0, callback), 3)
    )

/**
 * Subscription work runs on the background scheduler and emissions arrive on the main thread.
 * Neither takes effect until the chain is subscribed.
 */
fun <T> RxObservable<T>.observeObservableOnMain(): ObservableObserveOn<T> =
    subscribeOn(AppSchedulers.background).observeOn(MainThreadScheduler.get())

/**
 * This is the same scheduling for a single value, which is delivered once on the main thread.
 */
fun <T> RxSingle<T>.observeOnMain(): SingleObserveOn<T> =
    subscribeOn(AppSchedulers.background).observeOn(MainThreadScheduler.get())

fun <T> RxSingle<T>.mapCancellable() =
    io.reactivex.internal.operators.single.j_2(
        io.reactivex.internal.operators.single.i(this, ResultFunction(c2_2(8), 5)),
        androidx.camera.viewfinder.compose.j_2(4)
    )
