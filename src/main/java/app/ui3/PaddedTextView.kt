/*
 * Builds a bold, black, 20sp title text view whose side padding comes from the theme's
 * dialogPreferredPadding and whose top padding is a fixed 50, while the nested factory returns one
 * with its text already set.
 */
package app.ui3

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import it.ixdevex.centoottantasette.R

class PaddedTextView(context: Context) : AppCompatTextView(context, null, 0) {
    init {
        typeface = ResourcesCompat.getFont(context, R.font.timsans_bold)
        textSize = 20F
        setTextColor(Color.BLACK)
        val context: Context = this.context
        val outValue = TypedValue()
        var titleSidePadding = DEFAULT_VALUE
        // If the theme does not resolve this attribute, the side padding stays at DEFAULT_VALUE,
        // which is zero.
        if (context.theme.resolveAttribute(R.attr.dialogPreferredPadding, outValue, true)) {
            titleSidePadding = outValue.data
            // The resolved data is a packed complex dimension, so it is converted to pixels with
            // the display metrics before being used as padding.
            titleSidePadding = TypedValue.complexToDimensionPixelSize(
                titleSidePadding, context.resources.displayMetrics
            )
        }
        val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The top padding of 50 is in raw pixels and is not scaled by density; the bottom padding
        // is zero.
        setPadding(titleSidePadding, 50, titleSidePadding, 0)
        layoutParams = params
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

        object TitleViewFactory {
            fun create(context: Context, title: String): PaddedTextView {
                val titleView = PaddedTextView(context)
                titleView.text = title
                return titleView
            }
        }
}
