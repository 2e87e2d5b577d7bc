package lib.app.core.wifitest

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The Wi-Fi test screen's drawing helpers. */
object SignalColors {

    /** The drawable [res] drawn into a bitmap of its own size (1 x 1 when it has none); null when there is none. */
    @JvmStatic
    fun getBitmap(fragment: Fragment, res: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(fragment.requireContext(), res) ?: return null
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
