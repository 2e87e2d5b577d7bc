package fonts

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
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
