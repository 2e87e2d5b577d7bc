package app.profiling

import android.os.HandlerThread
import android.os.Process

/**
 * Background HandlerThread for the Profiler. Once its looper is ready it
 * gives the profiler a handler bound to that looper.
 */
class ProfilerThread(val owner: Profiler) :
    HandlerThread("OkHttpProfiler", Process.THREAD_PRIORITY_BACKGROUND) {

    /**
     * Runs on this thread before its loop starts, so the handler always posts work onto this
     * thread.
     */
    override fun onLooperPrepared() {
        owner.handler = Profiler.ProfilerHandler(looper)
    }
}
