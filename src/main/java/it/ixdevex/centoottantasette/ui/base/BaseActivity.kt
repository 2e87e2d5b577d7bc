/*
 * Base activity that ties Rx subscriptions, deferred blocks and one shared loading dialog to the
 * lifecycle. runWhenResumed runs a block at once or parks it in resumeQueue, which onResume drains
 * through handler. pauseDisposables spans onResume to onPause; destroyDisposables lasts until
 * onDestroy.
 */
package it.ixdevex.centoottantasette.ui.base

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import io.reactivex.disposables.CompositeDisposable
import foreground.Foreground
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.extensions.isLargeScreen
import it.ixdevex.centoottantasette.ui.main.MainActivity
import scheduling.BlockPoster

abstract class BaseActivity : AppCompatActivity(), DialogHost {

    /**
     * Cleared rather than disposed on pause, so onResume can add to it again.
     */
    val pauseDisposables = CompositeDisposable()
    /**
     * Disposed in onDestroy; RxJava disposes anything added afterwards at once.
     */
    val destroyDisposables = CompositeDisposable()
    val resumeQueue: MutableList<() -> Unit> = mutableListOf<() -> Unit>()
    val handler = BlockPoster(12, 0.toByte())
    val loadingDialog = lazy { Dialog(this) }
    final override val dialog: Dialog by loadingDialog
    final override fun getContext(): Context = this

    fun runWhenResumed(block: () -> Unit) {
        // STARTED counts as active too, so a block runs immediately after onStart, even before
        // onResume.
        if (listOf(Lifecycle.State.RESUMED, Lifecycle.State.STARTED).contains(lifecycle.currentState)) {
            block.invoke()
            return
        }
        // Deferred until the next onResume
        handler.post {
            resumeQueue.add(block)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is MainActivity) {
            TimModemApplication.instance.lifecycleState = Lifecycle.State.CREATED
        }
        if (isLargeScreen(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.dispose()
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // isFinishing is false when the activity is only recreated, as on rotation, so DESTROYED
        // is recorded only when MainActivity really ends.
        if (isFinishing && this is MainActivity) {
            TimModemApplication.instance.lifecycleState = Lifecycle.State.DESTROYED
        }
    }

    final override fun onPause() {
        super.onPause()
        Foreground.setActive(false)
        pauseDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        Foreground.setActive(true)
        // Runs the queued blocks in order, then empties the queue; a block queued after this drain
        // waits for a later resume.
        handler.post {
            resumeQueue.forEach { it.invoke() }
            resumeQueue.clear()
        }
        pauseDisposables.add(createResumeDisposables())
    }

}
