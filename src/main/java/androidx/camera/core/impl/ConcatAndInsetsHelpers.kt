/*
 * Static helpers join their arguments in order into a new or caller-supplied StringBuilder, and
 * the class also acts as a Task failure listener and a window insets listener. Null strings are
 * appended as "null": concatWithInt(5, "id", null) returns "id5null".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.core.impl

import android.view.View

class ConcatAndInsetsHelpers : com.google.android.gms.tasks.OnFailureListener, androidx.core.view.OnApplyWindowInsetsListener {
    // String concat transformers
    companion object {

        @JvmStatic
        fun concatWithInt(value: Int, prefix: String, suffix: String?): String = buildString {
            append(prefix); append(value); append(suffix)
        }

        @JvmStatic
        fun concatPair(first: String?, second: String?): String = buildString {
            append(first); append(second)
        }

        @JvmStatic
        fun concatFive(a: String, b: String?, c: String?, d: String?, e: String?): String = buildString {
            append(a); append(b); append(c); append(d); append(e)
        }

        /**
         * Appends to the caller's builder, so earlier contents stay and the builder keeps the new
         * text after the call; the returned string is its full contents.
         */
        @JvmStatic
        fun appendAll(sb: StringBuilder, a: String?, b: String?, c: String?): String = sb.apply {
            append(a); append(b); append(c)
        }.toString()

        @JvmStatic
        fun newBuilder(initial: String?): StringBuilder = StringBuilder().append(initial)

        // Compose helper
        @JvmStatic
        fun composeWithKey(key: Int, composer: androidx.compose.runtime.Composer, changed: Int, block: (Any?, Any?) -> Unit) {
            // The key is stored as the remembered value before changed and block are passed to the
            // composer's apply.
            composer.updateRememberedValue(key)
            composer.apply(changed, block)
        }
    }


    // Error handler: failures are ignored
    override fun onFailure(e: Exception) {
    }


    // Insets helper (API 35)
    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        // Top padding comes from statusBars and bottom padding from navBars; left and right
        // padding are reset to 0, replacing any set before.
        val statusBars = insets.getInsets(1)
        val navBars = insets.getInsets(2)
        view.setPadding(0, statusBars.top, 0, navBars.bottom)
        // Returning CONSUMED means no insets are passed on to the views below.
        return androidx.core.view.WindowInsetsCompat.CONSUMED
    }
}
