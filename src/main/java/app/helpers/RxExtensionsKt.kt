/*
 * RxJava 2 extensions that adapt untyped callbacks to Single and Observable operators, and that
 * subscribe on the io scheduler while delivering results on the Android main thread.
 */
package app.helpers

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The callback runs only as a side effect through MapResultCallback kind 0, so it sees only
 * Success values and the Single emits its original item unchanged.
 */
fun <T> Single<T>.mapResult(callback: Function1<Any?, Any?>): Single<T> =
    doOnSuccess { MapResultCallback(0, callback).invoke(it) }

@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.flatMapLazy(callback: Function1<Any?, Any?>): Single<Any?> =
    flatMap { callback(it) as SingleSource<Any?> }

fun <T> Observable<T>.mapObservable(callback: Function1<Any?, Any?>): Observable<Any?> =
    map { callback(it) }

/**
 * Through ResultMapper kind 0, the callback's output is wrapped in a new Success and a Failure
 * passes through unchanged.
 */
fun <T> Single<T>.mapEither(callback: Function1<Any?, Any?>): Single<Any?> =
    map { ResultMapper(0, callback).invoke(it) }

/**
 * subscribeOn sets where the source does its work, and observeOn moves item delivery to the main
 * thread.
 */
fun <T> Observable<T>.observeObservableOnMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Same as [observeObservableOnMain], under the name the improve screen calls on an Observable. */
fun <T> Observable<T>.observeOnMain(): Observable<T> = observeObservableOnMain()

fun <T> Single<T>.observeOnMain(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
