/*
 * Serves as a Compose effect result: when the effect is disposed, it makes the window's status and
 * navigation bars visible again.
 */
package app.ui2

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class SystemBarsController(
    private val window: Window
) : DisposableEffectResult {
    override fun dispose() {
        // A controller is built on each dispose from the stored window and its decor view.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Restore status and navigation bars to visible
        controller.show(WindowInsetsCompat.Type.statusBars())
        controller.show(WindowInsetsCompat.Type.navigationBars())
    }
}
