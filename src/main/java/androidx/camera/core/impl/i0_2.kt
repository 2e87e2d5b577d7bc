/*
 * run casts target to a player bridge and argument to a PlayerError, then calls onError on each
 * listener in callbacks, passing callbacks.instance. The when has only an else branch, so kind
 * never changes this path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.camera.core.impl

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError

class i0_2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val bridge = target as youtubebridge.PlayerBridge
                val error = argument as PlayerError
                val callbacks = bridge.callbacks
                for (listener in callbacks.listeners) {
                    listener.onError(callbacks.instance, error)
                }
            }
        }
    }
}
