package extensions

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.helpers.resolveDrawable

/** The drawable [resId] from the fragment's resources; null for id 0. */
fun Fragment.loadDrawable(@DrawableRes resId: Int): Drawable? = resources.resolveDrawable(resId)
