package it.ixdevex.centoottantasette.wifitest

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.core.impl.ConcatAndInsetsHelpers
import it.ixdevex.centoottantasette.R
import resources.ResourceDrawables
import views.ScrollOffsetHolder

/**
 * It is a FrameLayout that contains a secondary FrameLayout (named 'contentLayout') and a background view
 * drawn behind it.
 * The contentLayout is used as the content view. The children we add by calling {@link #addView(View,ViewGroup.LayoutParams)}
 * will be added to the contentLayout and the parent will not be set to this layout
 */
class API35Layout(context: Context, attr : AttributeSet?) : FrameLayout(context,attr) {
    companion object{
        const val DEFAULT_FLAG=0
    }
    /**
     * Declared before the init block because init uses it; Kotlin initializes properties and init
     * blocks in source order.
     */
    private val contentLayout = FrameLayout(context)
    init{
        contentLayout.layoutParams= LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        val backgroundView=View(context)
        backgroundView.layoutParams=LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        backgroundView.setBackgroundColor(ResourceDrawables.getColor(context,R.color.colorPrimary))
        // Only the two-argument addView is redirected. These one-argument calls attach to this
        // layout itself, and the background comes first so it is drawn behind contentLayout.
        addView(backgroundView)
        addView(contentLayout)
        val insetsCompat = ConcatAndInsetsHelpers()
        ScrollOffsetHolder.InsetsApi.setInsetsListener(contentLayout,insetsCompat)
    }

    override fun addView(
        child: View?,
        params: ViewGroup.LayoutParams?
    ) {
        // Redirected children get contentLayout as parent, not this layout.
        contentLayout.addView(child, params)
    }
}
