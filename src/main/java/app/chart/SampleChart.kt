/*
 * Feeds batches of signal readings into an Androidplot XYPlot and draws them as a scrolling line
 * chart. The constructor strips the plot down to a bare graph, precomputes evenly spaced x
 * positions and builds the formatters. The caller must assign instantSamples, lastInstant and
 * bookmarkSeries before the first addSamples; averageSeries and fragment are optional. Each
 * addSamples call rounds the values and appends them together with a five-sample running average.
 * It then moves the newest-point marker, sets fixed axis bounds so the newest point sits at the
 * right edge, rebuilds the y markers and redraws.
 */
package app.chart

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.view.View
import com.androidplot.ui.Size
import com.androidplot.ui.SizeLayoutType
import com.androidplot.ui.XLayoutStyle
import com.androidplot.ui.XPositionMetric
import com.androidplot.util.PixelUtils
import com.androidplot.xy.BoundaryMode
import com.androidplot.xy.LineAndPointFormatter
import com.androidplot.xy.PointLabelFormatter
import com.androidplot.xy.SimpleXYSeries
import com.androidplot.xy.XYPlot
import com.androidplot.xy.XYRegionFormatter
import com.androidplot.xy.YValueMarker
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.wifitest.fragment.WifiTestServiceFragment
import app.wifi2.WifiSignal
import app.collections.ListUtils
import app.math.NumberRounder
import app.content.ResourceDrawables
import java.text.DecimalFormat
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class SampleChart(
    view: View,
    capacity: Int,
    stride: Int,
    visibleLimit: Int,
    val bitmap: Bitmap,
    val bandColorC: Int,
    val bandColorB: Int,
    val bandColorA: Int
) {
    val stride: Int
    val plot: XYPlot
    val averages = ArrayList<Float>()
    val samples = ArrayList<Float>()
    /**
     * Must be assigned before the first addSamples, because lateinit access before that throws. It
     * receives every rounded sample, and its size drives the domain window.
     */
    lateinit var instantSamples: SimpleXYSeries
    /**
     * Holds only the newest point: each batch removes its single entry and adds the latest sample.
     */
    lateinit var lastInstant: SimpleXYSeries
    lateinit var bookmarkSeries: SimpleXYSeries
    val bookmarkPoints = ArrayList<PointF>()
    /**
     * Shared x coordinate table, filled once in init. Points are placed by their index into it.
     */
    val xPositions: ArrayList<Int> = ArrayList(capacity)
    val pointCount: Int
    var visibleLimit: Int
    /**
     * Set to true from outside to bookmark the next batch. addSamples clears it atomically, so one
     * request marks exactly one batch.
     */
    val bookmarkPending = AtomicBoolean()
    var fragment: WifiTestServiceFragment? = null
    /**
     * Padding added to both ends of the domain range in addSamplesAverage. At zero the window ends
     * exactly at the newest point.
     */
    var domainOffset = 0f
    var averageSeries: SimpleXYSeries? = null
    val valueMarkers: LinkedList<YValueMarker>
    val markerPosition: XPositionMetric
    val bandFormatterA: XYRegionFormatter
    val bandFormatterB: XYRegionFormatter
    val bandFormatterC: XYRegionFormatter
    val defaultFormatter: LineAndPointFormatter
    val rendererFormatter: ChartFormatter
    val bookmarkFormatter: LineAndPointFormatter
    val instantFormatter: LineAndPointFormatter
    val lastFormatter: LineAndPointFormatter

    init {
        this.stride = stride
        plot = view as XYPlot
        pointCount = capacity / stride
        this.visibleLimit = visibleLimit
        // Clamped so the visible window is never wider than the number of x positions.
        if (this.visibleLimit > pointCount) {
            this.visibleLimit = pointCount
        }
        // The range is inclusive, so capacity 100 with stride 5 (pointCount 20) stores 21
        // positions: 0, 5, ..., 100.
        for (index in 0..pointCount) {
            xPositions.add(this.stride * index)
        }
        plot.layoutManager.remove(plot.legendWidget)
        plot.layoutManager.remove(plot.domainLabelWidget)
        plot.layoutManager.remove(plot.rangeLabelWidget)
        plot.layoutManager.remove(plot.titleWidget)
        valueMarkers = LinkedList()
        markerPosition = XPositionMetric(PixelUtils.dpToPix(1f), XLayoutStyle.ABSOLUTE_FROM_LEFT)
        plot.setPlotMargins(0f, 0f, 0f, 0f)
        plot.setPadding(0, 0, 0, 0)
        plot.setPlotPadding(0f, 0f, 0f, 0f)
        plot.graphWidget.setMargins(0f, 0f, 0f, 0f)
        plot.graphWidget.setPadding(0f, 0f, 0f, 0f)
        // A zero text size hides the tick labels; y values are shown through the markers built in
        // updateYMarkers instead.
        plot.graphWidget.rangeTickLabelPaint.textSize = 0f
        plot.graphWidget.rangeOriginTickLabelPaint.textSize = 0f
        plot.graphWidget.domainTickLabelPaint.textSize = 0f
        plot.graphWidget.domainOriginTickLabelPaint.textSize = 0f
        plot.graphWidget.setSize(
            Size(
                0f,
                SizeLayoutType.FILL,
                0f,
                SizeLayoutType.FILL
            )
        )
        plot.graphWidget.setRangeAxisPosition(true, true, 0, "")
        plot.graphWidget.setDomainAxisPosition(true, true, 0, "")
        bandFormatterA = XYRegionFormatter(bandColorA)
        bandFormatterB = XYRegionFormatter(bandColorB)
        bandFormatterC = XYRegionFormatter(bandColorC)
        defaultFormatter = LineAndPointFormatter(Color.TRANSPARENT, Color.TRANSPARENT, null, null)
        rendererFormatter = ChartFormatter()
        bookmarkFormatter = LineAndPointFormatter(Color.WHITE, Color.TRANSPARENT, null, null)
        instantFormatter = LineAndPointFormatter(Color.TRANSPARENT, Color.WHITE, null, null)
        val labelFormatter = PointLabelFormatter(Color.WHITE, PixelUtils.dpToPix(30f), 0f)
        labelFormatter.textPaint.textSize = PixelUtils.dpToPix(16f)
        // Draws no line, a 9dp white vertex and a 16dp white label offset by 30dp, for the single
        // point in lastInstant.
        lastFormatter = LineAndPointFormatter(null, Color.WHITE, null, labelFormatter)
        lastFormatter.vertexPaint.strokeWidth = PixelUtils.dpToPix(9f)
    }

    /**
     * Rebuilds valueMarkers as six lines: one at 0 and five equal steps up to queryMax. Each step
     * is multiplied by 10, passed to NumberRounder.round and divided by 10, so queryMax 12 gives
     * 2.4, 4.8, 7.2, 9.6 and 12.0, labelled with Float.toString. The list is only filled here;
     * addSamplesAverage attaches it to the plot.
     */
    fun updateYMarkers(queryMax: Float) {
        var ceiling = 0f
        valueMarkers.clear()
        val zeroLabel = "0"
        var baseMarker = YValueMarker(0, zeroLabel, markerPosition, -1, -1)
        baseMarker.textPaint.textSize = PixelUtils.dpToPix(11f)
        valueMarkers.add(baseMarker)
        var i = 1
        while (i <= 5) {
            ceiling = (NumberRounder.round(queryMax / 5 * i * 10.0) / 10.0).toFloat()
            baseMarker = YValueMarker(ceiling, ceiling.toString(), markerPosition, -1, -1)
            baseMarker.textPaint.textSize = PixelUtils.dpToPix(11f)
            valueMarkers.add(baseMarker)
            i++
        }
    }

    fun addSamples(values: ArrayList<Float>) {
        // getAndSet reads and clears the flag in one step, so a request made during a batch is not
        // lost and is not applied twice.
        val isBookmark = bookmarkPending.getAndSet(false)
        addSamplesAverage(values, isBookmark)
    }

    /**
     * fetched must not be empty on the first call, because samples[0] is read. It must also not be
     * empty whenever a bookmark is pending, because fetched[0] is read. The averages list (source)
     * and samples grow in step, one entry per fetched value.
     */
    private fun addSamplesAverage(fetched: ArrayList<Float>, bookmarkPending: Boolean) {
        val source = averages
        val profile = xPositions
        // The bookmark's x is the slot that the batch's first value will take. It is read from the
        // averages size before this batch is appended and clamped to the last position. Its y is
        // that first value.
        if (bookmarkPending) {
            val bookmarkPoint = PointF(
                WifiSignal.floatOrZero(profile[Math.min(source.size, profile.size - 1)].toFloat()),
                WifiSignal.floatOrZero(fetched[0])
            )
            bookmarkPoints.add(bookmarkPoint)
            bookmarkSeries.addLast(WifiSignal.intOrZero(profile[Math.min(source.size, profile.size - 1)]), WifiSignal.floatOrZero(fetched[0]))
        }
        val fetchedLength = fetched.size
        var fetchedNeedle = 0
        while (fetchedNeedle < fetchedLength) {
            // Rounds each value to at most two decimals. The comma replacement turns locale output
            // such as -67,46 into -67.46 so that toFloat can parse it. Grouping is off, so values
            // of 1000 or more carry no separator.
            val formatter = DecimalFormat()
            formatter.maximumFractionDigits = 2
            formatter.isGroupingUsed = false
            var temp = formatter.format(WifiSignal.floatOrZero(fetched[fetchedNeedle]))
            temp = temp.replace(",", ".")
            samples.add(temp.toFloat())
            // average over the last five samples (truncated to whole numbers)
            val recentIndex = ListUtils.lastIndex(samples)
            val vertexIndex = ListUtils.lastIndex(samples) - 4
            var total = 0
            var counter = 0
            // Walks back from the newest sample to vertexIndex, or to index 0 when fewer than five
            // samples exist. Example: samples -60.7, -61.2 and -62.9 truncate to -60, -61 and -62,
            // a total of -183 over 3. That gives -6100, which roundFloat and the division by 100
            // turn into -61.0.
            if (vertexIndex <= recentIndex) {
                var index = recentIndex
                while (index >= 0) {
                    val node = samples[index]
                    total += WifiSignal.intOrZero(node.toInt())
                    ++counter
                    if (index == vertexIndex) break
                    --index
                }
            }
            val segment = total * 100f / counter
            val rounded = NumberRounder.roundFloat(segment) / 100f
            source.add(rounded)
            ++fetchedNeedle
        }
        // This is an equality test, so it fires only on the batch that leaves exactly 20 averages
        // and is skipped if a batch steps past 20. The old bounds are copied across so the
        // replacement drawable draws in the same rectangle.
        if (source.size == 20) {
            val currentFragment = fragment
            if (currentFragment != null) {
                val viewContext = currentFragment.context
                if (viewContext != null) {
                    val bounds = currentFragment.progressBar.progressDrawable.bounds
                    currentFragment.progressBar.progressDrawable = ResourceDrawables.getDrawable(viewContext, R.drawable.custom_progress2)
                    currentFragment.progressBar.progressDrawable.bounds = bounds
                }
            }
        }
        // Scans all samples for the maximum. A maximum of 0 becomes 1, so the fixed range below is
        // never 0 to 0.
        var peakMax = WifiSignal.floatOrZero(samples[0])
        var bounds = peakMax
        for (node in samples) {
            peakMax = Math.max(peakMax, WifiSignal.floatOrZero(node))
            bounds = Math.min(bounds, WifiSignal.floatOrZero(node))
        }
        if (peakMax == 0f) {
            peakMax = 1f
        }
        // trimmed caps at profile.size, so once samples outnumber the positions, new points reuse
        // the last x values.
        val trimmed = Math.min(samples.size, profile.size)
        var from = if (trimmed <= visibleLimit) 0 else trimmed - visibleLimit
        // Appends this batch oldest first. Example: with 3 earlier samples and 2 fetched,
        // samples.size and trimmed are both 5. The points go to profile[3] and profile[4], paired
        // with the matching tail entries of averages and samples.
        var index = fetched.size
        while (index >= 1) {
            if (averageSeries != null) {
                averageSeries!!.addLast(WifiSignal.intOrZero(profile[trimmed - index]), WifiSignal.floatOrZero(source[source.size - index]))
            }
            instantSamples.addLast(WifiSignal.intOrZero(profile[trimmed - index]), WifiSignal.floatOrZero(samples[samples.size - index]))
            --index
        }
        val sampleCount = instantSamples.size()
        val lastPos = sampleCount - 1
        // while the visible window is not yet filled, the domain starts left of zero
        if (visibleLimit >= sampleCount) {
            from = visibleLimit - sampleCount
        }
        // Example with stride 5 and visibleLimit 10: with 4 points, from is 6, the origin is -30
        // and the last x is 15, so ten slots show with the data at the right. With 15 points, from
        // is 5 and the window runs from 25 to 70.
        val domainOrigin = if (visibleLimit >= sampleCount) {
            -WifiSignal.intOrZero(profile[from])
        } else profile[from]
        if (lastInstant.size() > 0) {
            lastInstant.removeLast()
        }
        val lastProfile = trimmed - 1
        lastInstant.addLast(profile[lastProfile], samples[samples.size - 1])
        val fixedMin = 0
        // The range is fixed from 0 to peakMax plus 10%; peakMax 50 gives 0 to 55, leaving room
        // above the top marker at peakMax.
        val fixedMax = 10f * peakMax / 100 + peakMax
        val boundaryFixed = BoundaryMode.FIXED
        plot.setRangeBoundaries(fixedMin, fixedMax, boundaryFixed)
        plot.setDomainBoundaries(
            WifiSignal.floatOrZero(domainOrigin - domainOffset),
            WifiSignal.intOrZero(instantSamples.getX(lastPos)?.toInt()) + domainOffset,
            boundaryFixed
        )
        // Markers are removed and rebuilt on every batch so their labels follow the new peakMax.
        plot.removeYMarkers()
        updateYMarkers(peakMax)
        for (node in valueMarkers) {
            plot.addMarker(node)
        }
        plot.redraw()
    }

    /**
     * Declared inner so the renderer receives the chart's bitmap. Both overrides name
     * BitmapMarkerRenderer, so the class the plot looks up and the instance it builds match.
     */
    inner class ChartFormatter : LineAndPointFormatter(null, null, null, null) {
        override fun getRendererClass(): Class<BitmapMarkerRenderer> {
            return BitmapMarkerRenderer::class.java
        }

        override fun getRendererInstance(plot: XYPlot) = BitmapMarkerRenderer(plot, bitmap)
    }

}
