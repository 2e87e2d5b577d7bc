package it.ixdevex.centoottantasette.ui.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.ui.modem.ModemHome

/** Test helper: the home's shortcut strip as the home draws it, and its buttons as the strip binds them. */
object HomeStrip {
    /** Every view under [v], shown or not (a holder's views are not attached). */
    fun views(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }

    /** The strip, once the home has drawn it. */
    fun of(activity: Activity): RecyclerView {
        var strip: RecyclerView? = null
        for (i in 0 until 20) { ModemHome.frame(activity); strip = views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull(); if (strip != null) break }
        return strip!!
    }

    /** A holder of the [strip] bound to its [i]th button. */
    @Suppress("UNCHECKED_CAST")
    fun button(strip: RecyclerView, i: Int): RecyclerView.ViewHolder =
        (strip.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { adapter -> adapter.createViewHolder(strip, 0).also { adapter.bindViewHolder(it, i) } }
}
