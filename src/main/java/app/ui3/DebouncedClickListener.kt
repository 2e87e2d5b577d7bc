package app.ui3

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(private val onClick: () -> Unit) : View.OnClickListener {
    private var lastClickTime = 0L
    private val intervalMs = 1000

    // ignores clicks arriving within intervalMs of the last accepted one
    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot block or unblock clicks.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMs) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        onClick()
    }
}
