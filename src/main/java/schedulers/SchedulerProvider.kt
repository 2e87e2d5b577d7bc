package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The schedulers the screens observe and work on: the main thread for state, io for requests. */
object SchedulerProvider {
    /** The Android main thread, where screen state is observed. */
    val scheduler: Scheduler get() = AndroidSchedulers.mainThread()

    /** The io pool, for network and disk work. */
    val io: Scheduler get() = Schedulers.io()
}
