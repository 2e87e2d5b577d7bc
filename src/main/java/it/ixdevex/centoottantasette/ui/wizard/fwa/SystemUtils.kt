package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.app.Activity
import android.content.Context
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** The FWA wizard's system bar helper: it shows the status bar again when the wizard is left. */
object SystemUtils {
    /** Shows the status bar of [context]'s window; a context that is no activity has none. */
    fun showStatusBar(context: Context) {
        val window = (context as? Activity)?.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.statusBars())
    }
}
