/*
 * Base activity that ties Rx subscriptions, a lazily built popup dialog and deferred actions to
 * the lifecycle. Subscriptions in pauseDisposables live from resume to pause, and those in
 * destroyDisposables live until destroy. Actions given to runWhenResumed while the activity is not
 * started run on the next onResume. For MainActivity it also copies creation and final destruction
 * into the application's lifecycleState.
 */
package app.ui.components

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.helpers.AppLauncher
import app.tracking.LifecycleTracker
import io.reactivex.disposables.CompositeDisposable
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.ui.base.PopupDialogOwner
import it.ixdevex.centoottantasette.ui.main.MainActivity
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class BaseActivity : androidx.appcompat.app.AppCompatActivity(), PopupDialogOwner {

    /**
     * Cleared, not disposed, on each pause, so onResume can add to it again.
     */
    val pauseDisposables: CompositeDisposable = CompositeDisposable()
    val destroyDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Guarded by pendingLock, filled by runWhenResumed and drained in onResume.
     */
    val pendingActions = ArrayList<() -> Unit>()
    val pendingLock = ReentrantLock()

    final override val dialog: Dialog by lazy {
        createDialog(
            context = this,
            disposables = pauseDisposables
        )
    }

    final override val dialogContext: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is MainActivity) {
            TimModemApplication
                .getInstance()
                .lifecycleState = Lifecycle.State.CREATED
        }
        // Tablets may rotate freely, while other devices are held in portrait.
        requestedOrientation = when (AppLauncher.isTablet(this)) {
            true -> SCREEN_ORIENTATION_UNSPECIFIED
            false -> SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.dispose()
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // isFinishing is false when the activity is recreated for a configuration change, so
        // DESTROYED is set only when MainActivity really ends.
        if (isFinishing) {
            if (this is MainActivity) {
                TimModemApplication
                    .getInstance()
                    .lifecycleState = Lifecycle.State.DESTROYED
            }
        }
    }

    final override fun onPause() {
        super.onPause()
        LifecycleTracker.setCollecting(enabled = false)
        pauseDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        LifecycleTracker.setCollecting(enabled = true)
        // Queued actions run in the order they were added, inside the lock, and the queue is then
        // emptied so each one runs once.
        pendingLock.withLock {
            pendingActions.forEach { action -> action() }
            pendingActions.clear()
        }
        pauseDisposables.add(createDialogSubscriptions())
    }

    // Runs the action now if the activity is started, otherwise queues it for the next resume.
    fun runWhenResumed(action: () -> Unit) {
        if (lifecycle.currentState in listOf(
                Lifecycle.State.RESUMED,
                Lifecycle.State.STARTED,
            )
        ) {
            action()
            return
        }
        // Uses the same lock as onResume, so an action added from another thread is not lost while
        // the queue is being drained.
        pendingLock.withLock { pendingActions.add(action) }
    }
}
