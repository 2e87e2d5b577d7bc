/*
 * Shows the soft keyboard for the View given as target by fetching InputMethodManager from the
 * view's context and asking it to show input with no flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.text.contextmenu.internal

import android.net.TrafficStats
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlin.math.max
import kotlin.math.min

class ShowSoftInputRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {



            else -> { // kind 4, the only kind left that the tree constructs
                val view = target as View
                val inputMethodManager: InputMethodManager =
                    view.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(view, 0)
            }



        }
    }
}
