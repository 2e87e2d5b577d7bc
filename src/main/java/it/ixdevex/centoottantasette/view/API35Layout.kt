/*
 * Paints colour strips behind the status and navigation bars and puts its children in an inner
 * frame on top. The stacking order is a full background view, the top strip, the bottom strip and
 * then contentLayout, so content draws over the strips. Window insets only resize the strips and
 * are passed on unconsumed, so content is not padded here.
 */
package it.ixdevex.centoottantasette.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

import it.ixdevex.centoottantasette.R

class API35Layout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val contentLayout = FrameLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    val topBarView = View(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0) // height set dynamically
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    val bottomBarView = View(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM) // height set dynamically
        setBackgroundColor(ContextCompat.getColor(context, R.color.default_bg_color))
    }

    init {
        val view = View(context)
        view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.default_bg_color))
        addView(view)
        addView(topBarView)
        addView(bottomBarView)
        addView(contentLayout)

        // Insets are taken ignoring visibility, so the strips keep their size while the bars are
        // hidden.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())

            /*Update top and bottom bar views based on insets*/
            topBarView.updateLayoutParams<LayoutParams> { height = systemBars.top }
            bottomBarView.updateLayoutParams<LayoutParams> { height = systemBars.bottom }

            // Returning the insets unconsumed lets children still receive and apply them.
            insets
        }
    }

    /**
     * Layout inflation adds children through this two-argument form, so XML children land in
     * contentLayout. The one-argument calls in init take ViewGroup's index-based path and stay
     * direct children.
     */
    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        /*Delegate child additions to the content layout*/
        contentLayout.addView(child, params)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
