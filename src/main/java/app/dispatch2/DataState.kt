package app.dispatch2

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.reflect.KClass

/**
 * One piece of the app's shared state (the config, the user, the selected line...), under its key:
 * the stored value, or the factory's empty value when none is stored; observers get each change.
 */
class DataState<T : Any>(val type: KClass<T>, val key: String, private val factory: () -> T) {
    @Volatile
    private var stored: T? = null
    private val subject = BehaviorSubject.create<T>()

    fun get(): T = stored ?: factory()

    fun set(value: T) {
        stored = value
        subject.onNext(value)
    }

    /** Same as get(), under the names the screens read it by. */
    fun current(): T = get()

    fun value(): T = get()

    operator fun invoke(): T = get()

    val value: T get() = get()

    fun observable(): Observable<T> = observe()

    /** Same as set. */
    fun store(value: T) = set(value)

    /** Same as set. */
    fun addEntry(value: T) = set(value)

    /** Same as set. */
    fun update(value: T) = set(value)

    /** Drops the stored value: get() gives the empty value again. */
    fun release() {
        stored = null
        subject.onNext(factory())
    }

    /** The current value, then each change. */
    fun observe(): Observable<T> = Observable.defer { if (subject.hasValue()) subject else Observable.just(get()).concatWith(subject) }

    fun attachCurrent(): Observable<T> = observe()

    fun asObservable(): Observable<T> = observe()
}
