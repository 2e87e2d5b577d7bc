/*
 * A GridView that reports the full height of all its rows, so it can sit inside a scrolling
 * parent.
 */
package it.ixdevex.centoottantasette.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

class ExpandedGridView @JvmOverloads constructor(
    context : Context, attrs : AttributeSet ? = null, defStyle : Int = 0
) :
    GridView(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The shift keeps the size within the bits a measure spec leaves beside its mode.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
