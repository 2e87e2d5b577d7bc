@file:JvmName("ViewExtensions")

package it.ixdevex.centoottantasette.utils

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View

// The binding adapters that the generated bindings in app/databinding call by this class name.

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

// The same adapter in the form that the Kotlin bindings call it.
@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

// Fades the background from its present colour to the given one.
fun View.animateBackgroundColor(color: Int) {
    val from = (background as? ColorDrawable)?.color ?: color
    ValueAnimator.ofArgb(from, color).apply {
        addUpdateListener { setBackgroundColor(it.animatedValue as Int) }
        start()
    }
}
