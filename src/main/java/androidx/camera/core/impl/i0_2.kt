@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.camera.core.impl

import android.graphics.Bitmap
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError

/**
 * `kind` selects how `target` and `argument` are cast. A kind paired with the wrong types fails
 * with ClassCastException inside run().
 */
class i0_2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val repository = target as CameraRepository
                val camera = argument as CameraInternal
                // Same lock as attachCompleter. The deinit future completes only when the last
                // camera leaves the set, and `e!!` throws if no completer was attached by then.
                synchronized(repository.mCamerasLock) {
                    repository.mReleasingCameras.remove(camera)
                    if (repository.mReleasingCameras.isEmpty()) {
                        repository.mDeinitCompleter!!.set(null)
                        repository.mDeinitCompleter = null
                        repository.mDeinitFuture = null
                    }
                }
            }

            4 -> {
                val callback = target as imaging.BitmapCallback
                val bitmap = argument as Bitmap
                val processor = callback.processor
                // Must run on the main thread. Once the processor is closed, the bitmap is dropped
                // without delivery.
                threading.ThreadChecks.checkMainThread()
                if (!processor.isClosed) {
                    val delivery = processor.delivery
                    delivery.callbackExecutor().execute(imaging.BitmapDeliveryTask(delivery, bitmap))
                }
            }

            else -> {
                val bridge = target as youtubebridge.PlayerBridge
                val error = argument as PlayerError
                val callbacks = bridge.callbacks
                // Every registered listener receives the same error, in list order.
                for (listener in callbacks.listeners) {
                    listener.onError(callbacks.instance, error)
                }
            }
        }
    }
}
