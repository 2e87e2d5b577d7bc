/*
 * Resources extensions that look up colors and drawables without a theme, passing null as the
 * Theme argument.
 */
package app.helpers

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

fun Resources.resolveColor(resId: Int): Int {
    return getColor(resId, null)
}

fun Resources.resolveDrawable(resId: Int): Drawable? {
    // An id of 0 returns null without any lookup.
    return if (resId != 0) getDrawable(resId, null) else null
}

fun Resources.resolveLayeredDrawable(resId: Int, progressResId: Int): Drawable? {
    // LayerDrawable draws its layers in array order, so the progress drawable is drawn over resId.
    if (progressResId > 0) {
        val resources = listOf(resId, progressResId).map { resolveDrawable(it) }.toTypedArray()
        return LayerDrawable(resources)
    }
    return resolveDrawable(resId)
}
