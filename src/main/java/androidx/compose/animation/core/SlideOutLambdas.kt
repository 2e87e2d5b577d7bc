package androidx.compose.animation.core

import android.app.Activity
import androidx.compose.animation.slideOutHorizontally

// One-argument lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class SlideOutLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The Wi-Fi name that the network detail put into the QR code activity's extras.
            6 -> (value as Activity?)?.intent?.getStringExtra("extra_wifi_ssid") ?: ""
            // Horizontal offset of a slide: the full width, to or from the right edge.
            7 -> value as Int
            // The start screens' pop exit: the screen slides out to the right in 300 ms.
            13 -> slideOutHorizontally(tween(300), SlideOutLambdas(7) as (Int) -> Int)
            // ModemRepository.observeRoomUpdates: only a room that has measures is passed on.
            20 -> (value as List<*>).isNotEmpty()
            else -> throw IllegalArgumentException("SlideOutLambdas kind $kind")
        }
    }
}
