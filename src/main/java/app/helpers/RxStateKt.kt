package app.helpers

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// The view models' threading: a request's work on the I/O pool, the states they show on the main thread.

fun <T> Single<T>.ioScheduled(): Single<T> = subscribeOn(Schedulers.io())

fun <T> Single<T>.scheduled(): Single<T> = observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.toStateObservable(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.toStateObservable(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
