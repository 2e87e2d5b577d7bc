package it.ixdevex.centoottantasette.wifitest.plot

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.androidplot.xy.XYPlotZoomPan
import touch.events.TouchListener

/**
 * Zoom/pan plot that also reports each touch, with the touched point, to one [TouchListener]
 * (the result chart selects the nearest sample with it). Zoom and pan work as in [XYPlotZoomPan].
 */
class XYPlotZoomPanL : XYPlotZoomPan {
    private var touchPlotListener: TouchListener? = null

    constructor(context: Context, title: String) : super(context, title)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setOnTouchPlotListener(listener: TouchListener?) {
        touchPlotListener = listener
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        touchPlotListener?.let {
            it.onTouch(event)
            it.onPointerAt(PointF(event.x, event.y), event)
        }
        return super.onTouch(view, event)
    }
}
