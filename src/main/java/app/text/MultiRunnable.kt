/*
 * Defers one of three actions, chosen by kind, using target and two arguments. Kind 0 looks up an
 * emoji config, gives the loader the executor under its lock and starts loading; a failure is
 * reported through the context argument and the executor is shut down. Kind 1 starts a floating
 * action mode, and every other kind runs one of two runnables.
 */
package app.text

import android.view.ActionMode

import androidx.compose.foundation.text.contextmenu.internal.g_2
import androidx.compose.foundation.text.contextmenu.internal.v_2
import androidx.compose.foundation.text.contextmenu.internal.z_2
import androidx.emoji2.text.EmojiCompatInitializer

import selection.RunSelector

import java.util.concurrent.ThreadPoolExecutor

class MultiRunnable(
    val target: Any?,
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val owner = target as EmojiCompatInitializer.b_2
                val context = arg1 as androidx.emoji2.text.d_2.i
                val mainHandler = arg2 as ThreadPoolExecutor
                try {
                    val config = androidx.emoji2.text.a_2.a(owner.a)

                    // A missing config is thrown here so that the catch below reports it and shuts
                    // the executor down.
                    if (config == null) {
                        val e = RuntimeException("EmojiCompat font provider not available on this device.")
                        throw e
                    } else {
                        val loader = config.a as androidx.emoji2.text.g_2.b_2

                        // The executor is stored under loader.d, the same lock the loading code
                        // holds while it reads its state.
                        synchronized(loader.d) {
                            loader.f = mainHandler
                        }

                        config.a.a(androidx.emoji2.text.e_2(context, mainHandler))
                    }
                } catch (error: Throwable) {
                    context.a(error)
                    // The executor is shut down only on failure; on success it stays with the
                    // loader for the load.
                    mainHandler.shutdown()
                }
            }

            1 -> {
                var callback = (target as g_2)

                val current = arg1 as z_2
                val caller = arg2 as g_2.b_2
                val mode = callback.a.startActionMode(v_2(current), ActionMode.TYPE_FLOATING)

                // startActionMode returns null when no mode was started, and then the caller is
                // closed.
                if (mode == null) {
                    caller.close()
                }
            }

            else -> {
                val self: RunSelector = target as RunSelector
                val original = arg1 as Runnable
                val target = arg2 as Runnable

                // useFirst is read when run() executes, not when this runnable is built.
                if (self.useFirst) {
                    original.run()
                } else {
                    target.run()
                }
            }
        }
    }
}
