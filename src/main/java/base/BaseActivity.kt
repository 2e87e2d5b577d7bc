package base

import io.reactivex.disposables.CompositeDisposable

/**
 * The screen base of ui.base under the name the older start screen uses: its subscriptions made in
 * onCreate go to [disposables] (disposed on destroy), and [runSafely] holds work that touches the
 * fragments until the activity is started again.
 */
abstract class BaseActivity : it.ixdevex.centoottantasette.ui.base.BaseActivity() {

    val disposables: CompositeDisposable get() = destroyDisposables

    fun runSafely(action: Runnable) {
        runWhenResumed { action.run() }
    }
}
