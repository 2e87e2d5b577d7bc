/*
 * Lighter base for ComponentActivity screens, with the same pause and destroy disposal and
 * resume-queue draining as BaseActivity, but no loading dialog, no application state tracking and
 * no subscriptions created on resume. onResume, onPause and onDestroy are final, so subclasses
 * hook in through onCreate and the shared containers.
 */
package it.ixdevex.centoottantasette.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import io.reactivex.disposables.CompositeDisposable
import foreground.Foreground
import it.ixdevex.centoottantasette.extensions.isLargeScreen
import scheduling.BlockPoster

open class BaseComponentActivity : ComponentActivity() {

    val pauseDisposables = CompositeDisposable()
    val destroyDisposables = CompositeDisposable()
    val resumeQueue: MutableList<() -> Unit> = mutableListOf<() -> Unit>()
    val handler = BlockPoster(12, 0.toByte())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLargeScreen(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Disposed for good: any subscription added after onDestroy is disposed immediately.
        destroyDisposables.dispose()
    }

    final override fun onResume() {
        super.onResume()
        Foreground.setActive(true)
        handler.post {
            resumeQueue.forEach { it.invoke() }
            resumeQueue.clear()
        }
    }

    final override fun onPause() {
        super.onPause()
        Foreground.setActive(false)
        pauseDisposables.clear()
    }

}
