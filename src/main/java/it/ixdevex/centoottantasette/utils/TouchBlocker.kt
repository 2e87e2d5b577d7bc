package it.ixdevex.centoottantasette.utils

import android.view.MotionEvent
import android.view.View

/** Consumes every touch on the view it is set on, so the user can't scroll it while a test runs. */
class TouchBlocker(val view: View) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
