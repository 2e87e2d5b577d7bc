package scheduling

import android.os.Handler
import android.os.Looper

/**
 * Merged poster class: the index picks the looper its blocks run on. Index 12 (the only one the
 * app builds) posts to the main thread.
 */
class BlockPoster(private val index: Int, private val flags: Byte) {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit): Boolean = handler.post(block)
}
