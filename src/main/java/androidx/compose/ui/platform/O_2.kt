package androidx.compose.ui.platform

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The app's fragment helpers that R8 merged into one class in this package (the cases called:
 * arguments, colours, drawables).
 */
object O_2 {
    /** Fills the fragment's arguments (kept if already set) and returns the fragment. */
    @JvmStatic
    fun <F : Fragment> J(fragment: F, block: Bundle.() -> Unit): F {
        fragment.arguments = (fragment.arguments ?: Bundle()).apply(block)
        return fragment
    }

    /** A colour of the fragment's context. */
    @JvmStatic
    fun l(fragment: Fragment, @ColorRes res: Int): Int = ContextCompat.getColor(fragment.requireContext(), res)

    /** A drawable of the fragment's context. */
    @JvmStatic
    fun u(fragment: Fragment, @DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(fragment.requireContext(), res)
}
