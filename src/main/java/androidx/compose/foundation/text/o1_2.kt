/*
 * Filters key events by device and source, then maps key codes 19, 20, 21 and 22 to c.s with 5, 6,
 * 3 and 4, returning that call's result, while code 23 runs the controller held in e.c.
 */
package androidx.compose.foundation.text

import androidx.compose.ui.focus.m_2
import input.KeyEventHolder
import input.ListUtils
import app.util3.CacheUtils

class o1_2(
    @JvmField val c: m_2,
    @JvmField val e: a1_2,
) : Function1<KeyEventHolder, Boolean> {

    override fun invoke(keyEvent: KeyEventHolder): Boolean {
        val nativeKeyEvent = keyEvent.nativeEvent
        val device = nativeKeyEvent.getDevice()
        // Returns false, leaving the event unhandled, when there is no device, the device lacks
        // source 513, a virtual device reports a source other than 33554433, the event type is not
        // 2, or the source is 257.
        if (device == null || !device.supportsSource(513) || (device.isVirtual() && nativeKeyEvent.getSource() != 33554433) || ListUtils.keyEventType(nativeKeyEvent) != 2 || nativeKeyEvent.getSource() == 257) {
            return false
        }
        return when {
            CacheUtils.matchesKeyCode(19, nativeKeyEvent) -> c.s(5)
            CacheUtils.matchesKeyCode(20, nativeKeyEvent) -> c.s(6)
            CacheUtils.matchesKeyCode(21, nativeKeyEvent) -> c.s(3)
            CacheUtils.matchesKeyCode(22, nativeKeyEvent) -> c.s(4)
            // Code 23 reports the event as handled even when e.c is null and nothing runs.
            CacheUtils.matchesKeyCode(23, nativeKeyEvent) -> {
                val controller = e.c
                if (controller != null) {
                    controller.b()
                }
                true
            }
            else -> false
        }
    }
}
