package it.ixdevex.centoottantasette.view

import android.os.SystemClock
import android.view.View

/** A click listener that lets one click through and drops the repeats that follow within [interval] ms. */
class SafeClickListener(
    private val interval: Long = 1000L,
    private val onSafeClick: (View) -> Unit,
) : View.OnClickListener {
    private var lastClick = 0L

    constructor(onSafeClick: (View) -> Unit) : this(1000L, onSafeClick)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < interval) return
        lastClick = now
        onSafeClick(v)
    }
}
