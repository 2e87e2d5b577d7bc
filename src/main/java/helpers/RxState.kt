package helpers

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/** A screen's state stream: each state is delivered on the main thread, where the screen draws it. */
fun <T> Observable<T>.toStateObservable(): Observable<T> = observeOn(AndroidSchedulers.mainThread())
