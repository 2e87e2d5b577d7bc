/*
 * Sets up an Androidplot zoom-and-pan plot as a bare graph and lets the user pick a point on it by
 * touch. In init the chart registers itself with the plot as the touch listener. Raw events are
 * forwarded to gestureListener, and pointer events drive the selection. When the first finger goes
 * down, the chart finds the point of the series titled SamplesInstant nearest the touch in x. It
 * marks that point with a thin yellow bar and writes its y value into the label widget at the top.
 * A second finger far enough away removes the bar.
 */
package app.chart

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.androidplot.LineRegion
import com.androidplot.ui.AnchorPosition
import com.androidplot.ui.SizeMetrics
import com.androidplot.ui.SizeLayoutType
import com.androidplot.ui.TextOrientationType
import com.androidplot.ui.XLayoutStyle
import com.androidplot.ui.YLayoutStyle
import com.androidplot.ui.widget.TextLabelWidget
import com.androidplot.util.PixelUtils
import com.androidplot.xy.BarFormatter
import com.androidplot.xy.BarRenderer
import com.androidplot.xy.LineAndPointFormatter
import com.androidplot.xy.SimpleXYSeries
import com.androidplot.xy.XYPlot
import com.androidplot.xy.XYRegionFormatter
import app.wifitest.result.WifiTestResultFragment
import it.ixdevex.centoottantasette.wifitest.plot.XYPlotZoomPanL
import touch.events.TouchListener

class TouchSelectChart(
    view: View,
    val rangeOffset: Float,
    bookmarks: ArrayList<PointF>,
    yValues: List<Float>,
    zValues: List<Float>,
    ranges: ArrayList<Int>,
    val bitmap: Bitmap,
    bandColorC: Int,
    bandColorB: Int,
    bandColorA: Int
) : TouchListener {
    val plot: XYPlotZoomPanL
    var yValues: List<Float>
    var zValues: List<Float>
    val regionFormatterA: XYRegionFormatter
    val regionFormatterB: XYRegionFormatter
    val regionFormatterC: XYRegionFormatter
    val baseFormatter: LineAndPointFormatter
    val rendererFormatter: SelectionFormatter
    val highlightFormatter: LineAndPointFormatter
    val vertexFormatter: LineAndPointFormatter
    val selectionWidget: TextLabelWidget
    var barFormatter: BarFormatter
    /**
     * Format string for the selection label, applied to the selected y value. When null, the label
     * is set to empty text.
     */
    var labelFormat: String? = null
    /**
     * The single bar series that marks the current selection. It is replaced on every new
     * selection and removed on a two-finger touch.
     */
    var selectionSeries: SimpleXYSeries? = null
    /**
     * Receives every raw touch event through onTouch; while null, those events are dropped.
     */
    var gestureListener: WifiTestResultFragment? = null
    var selectedIndex = 0
    override fun onTouch(event: MotionEvent) {
        gestureListener?.onTouch(event)
    }

    override fun onPointerAt(point: PointF, event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Matches by title, so the series to select from must be added with exactly the
                // title SamplesInstant. If none is found, nothing is selected.
                val targetSeries = plot.seriesSet.firstOrNull { it.title == "SamplesInstant" }
                var nearestIndex = -1
                var minDistance = Double.MAX_VALUE
                targetSeries?.let {
                    for (i in 0 until it.size()) {
                        val currentX = it.getX(i) ?: continue
                        // The touch is converted to a domain value on each pass. Points with a
                        // null x are skipped, as are touches the plot cannot convert.
                        val samplePx = plot.getXVal(point) ?: continue
                        val distance = LineRegion.measure(samplePx, currentX).toDouble()
                        // The strict comparison keeps the first point at the smallest distance,
                        // because a tie does not replace the current nearest.
                        if (distance < minDistance) {
                            minDistance = distance
                            nearestIndex = i
                        }
                    }
                }
                if (nearestIndex != -1) {
                    // The selection is a single point at the chosen x with y set to positive
                    // infinity, drawn by barFormatter as a vertical bar.
                    val pointData = ArrayList<Float?>(1)
                    val pointTmp = ArrayList<Float>(1)
                    pointData.add(targetSeries?.getX(nearestIndex)?.toFloat())
                    pointTmp.add(Float.POSITIVE_INFINITY)
                    // Removing the previous bar first keeps at most one selection on the plot.
                    selectionSeries?.let { plot.removeSeries(it) }
                    selectionSeries = SimpleXYSeries(pointData, pointTmp, "Us")
                    selectionWidget.text = String.format(labelFormat ?: "", targetSeries?.getY(nearestIndex))
                    plot.addSeries(selectionSeries as SimpleXYSeries, barFormatter)
                    plot.redraw()
                    (plot.getRenderer(BarRenderer::class.java) as BarRenderer<*>).setBarWidth(
                        PixelUtils.dpToPix(2f)
                    )
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // a second finger went down far enough away: drop the selection
                val distance = (event.getX(0) - event.getX(1))
                // The x distance is signed, so both directions are tested. A second finger within
                // 5 pixels horizontally leaves the selection in place.
                if (distance > 5f || distance < -5f) {
                    selectionSeries?.let {
                        plot.removeSeries(it)
                        plot.redraw()
                    }
                }
            }
        }
    }

    /**
     * Declared inner so it can hand the chart's bitmap to BitmapMarkerRenderer. Both overrides
     * name the same renderer class.
     */
    inner class SelectionFormatter : LineAndPointFormatter(null, null, null, null) {
        override fun getRendererClass(): Class<BitmapMarkerRenderer> {
            return BitmapMarkerRenderer::class.java
        }

        override fun getRendererInstance(plot: XYPlot) = BitmapMarkerRenderer(plot, bitmap)
    }

    init {
        plot = view as XYPlotZoomPanL
        this.yValues = yValues
        this.zValues = zValues
        // Yellow bars mark the selection; onPointerAt narrows them to 2dp.
        barFormatter = BarFormatter(Color.YELLOW, Color.YELLOW)
        plot
            .layoutManager
            .remove(plot.legendWidget)
        plot
            .layoutManager
            .remove(plot.domainLabelWidget)
        plot
            .layoutManager
            .remove(plot.rangeLabelWidget)
        plot
            .layoutManager
            .remove(plot.titleWidget)
        plot.setPlotMargins(0f, 0f, 0f, 0f)
        plot.setPadding(0, 0, 0, 0)
        plot.setPlotPadding(0f, 0f, 0f, 0f)
        plot.graphWidget.setMargins(0f, 0f, 0f, 0f)
        plot.graphWidget.setPadding(0f, 0f, 0f, 0f)
        plot.graphWidget.setSize(
            SizeMetrics(
                0f,
                SizeLayoutType.FILL,
                0f,
                SizeLayoutType.FILL
            )
        )
        // Starts with a prompt text and a 100dp square size. pack below resizes the widget around
        // its text, and it is placed centred horizontally, 2dp from the top.
        selectionWidget = TextLabelWidget(
            plot.layoutManager,
            "Tocca per selezionare",
            SizeMetrics(
                PixelUtils.dpToPix(100f),
                SizeLayoutType.ABSOLUTE,
                PixelUtils.dpToPix(100f),
                SizeLayoutType.ABSOLUTE
            ),
            TextOrientationType.HORIZONTAL
        )
        selectionWidget.position(
            0f,
            XLayoutStyle.RELATIVE_TO_CENTER,
            PixelUtils.dpToPix(2f),
            YLayoutStyle.ABSOLUTE_FROM_TOP,
            AnchorPosition.TOP_MIDDLE
        )
        selectionWidget.labelPaint.textSize = PixelUtils.dpToPix(12f)
        val paint = Paint()
        // The label background uses bandColorC, filled and stroked with round joins.
        paint.color = bandColorC
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeJoin = Paint.Join.ROUND
        selectionWidget.setBackgroundPaint(paint)
        selectionWidget.pack()
        plot.graphWidget.setRangeAxisPosition(
            true,
            true,
            0,
            ""
        )
        plot.graphWidget.setDomainAxisPosition(
            true,
            true,
            0,
            ""
        )
        regionFormatterA = XYRegionFormatter(bandColorA)
        regionFormatterB = XYRegionFormatter(bandColorB)
        regionFormatterC = XYRegionFormatter(bandColorC)
        baseFormatter = LineAndPointFormatter(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            null,
            null
        )
        rendererFormatter = SelectionFormatter()
        highlightFormatter = LineAndPointFormatter(
            Color.WHITE,
            Color.TRANSPARENT,
            null,
            null
        )
        // Draws white 2dp vertices and no line. highlightFormatter is the reverse, a white line
        // with no vertices, and baseFormatter draws nothing visible.
        vertexFormatter = LineAndPointFormatter(
            Color.TRANSPARENT,
            Color.WHITE,
            null,
            null
        ).apply { vertexPaint.strokeWidth = PixelUtils.dpToPix(2f) }
        // From here on, touches on the plot reach onTouch and onPointerAt.
        plot.setOnTouchPlotListener(this)
    }
}
