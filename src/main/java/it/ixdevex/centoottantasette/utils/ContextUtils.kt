package it.ixdevex.centoottantasette.utils

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Helpers over a Context: the one it wraps (from ContextUtilsProvider) and the activity behind a view's context. */
class ContextUtils(val context: Context) {
    companion object {
        /** The context given by the last [setup]. */
        @JvmStatic
        var current: Context? = null
            private set

        @JvmStatic
        fun setup(context: Context) {
            current = context
        }

        /** The fragment manager of the activity that [context] belongs to (through its wrappers). */
        @JvmStatic
        fun getFragmentManager(context: Context): FragmentManager {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is FragmentActivity) return c.supportFragmentManager
                c = c.baseContext
            }
            throw IllegalStateException("no activity behind $context")
        }
    }
}
