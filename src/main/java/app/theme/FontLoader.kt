package app.theme

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * (In app.theme, not the package `fonts` that TrafficListItem first named: a `fonts/` folder among the app's
 * classes hides the test host's system fonts, which Robolectric's native graphics looks up by that name.)
 * Loads a font resource as a span that sets its typeface on a range of text (the default
 * typeface when the font can't be loaded).
 */
object FontLoader {

    fun loadFont(context: Context, @FontRes fontRes: Int): MetricAffectingSpan =
        FontSpan(ResourcesCompat.getFont(context, fontRes) ?: Typeface.DEFAULT)

    private class FontSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(paint: TextPaint) {
            paint.typeface = typeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }
    }
}
