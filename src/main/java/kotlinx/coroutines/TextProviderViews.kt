package kotlinx.coroutines

import android.widget.TextView
import app.ui.components.TextProvider

/**
 * App helper that R8 moved into this package: shows a TextProvider's text on a TextView (the
 * loader message, the assistance text rows).
 */
object TextProviderViews {
    /** Sets the provider's text, resolved against the view's context; null clears the text. */
    @JvmStatic
    fun setText(view: TextView, text: TextProvider?) {
        view.text = text?.resolve(view.context) ?: ""
    }
}
