@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.camera.core.impl

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * The CallbackToFutureAdapter.Resolver side of FunctionInterfaceAdapter (kind 0, CameraRepository's deinit): a library internal that
 * R8 merged in; only FunctionInterfaceAdapter's uncalled kinds build it. Moved out unchanged.
 */
class FunctionInterfaceAdapterLibraryMethods(@JvmField val target: Any?, @JvmField val kind: Int) : CallbackToFutureAdapter.Resolver<Void> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
        val repository = target as CameraRepository
        // Uses repository.a, the same lock the camera-removal runnable takes before completing
        // `e`, so storing the completer cannot interleave with completing it. The returned string
        // only labels the future.
        synchronized(repository.mCamerasLock) {
            repository.mDeinitCompleter = completer
            return "CameraRepository-deinit"
        }
    }
}
