package lib.app.core.wifitest.plot

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.view.View
import com.androidplot.xy.BoundaryMode
import com.androidplot.xy.LineAndPointFormatter
import com.androidplot.xy.SimpleXYSeries
import com.androidplot.xy.XYPlot
import com.androidplot.xy.XYRegionFormatter
import com.androidplot.xy.YValueMarker
import java.util.concurrent.atomic.AtomicBoolean
import lib.app.core.wifitest.listener.WifiTestListener

/**
 * The live chart of a Wi-Fi throughput test (androidplot). Each sample of the test service becomes an instant value
 * and the mean of the last windowSamples samples an average value, both drawn against the seconds elapsed (one
 * interval a sample); a bookmark asked for (bookmarkRequested) marks the last average. The three region formatters
 * colour the background bands (internet, SD, HD) that the screen adds. Once the test's samples are all in, the
 * callback hears onValuesReady.
 */
class WifiTestPlotManager(
    plotView: View,
    timeTestSeconds: Int,
    private val intervalSeconds: Int,
    private val windowSamples: Int,
    flag: Bitmap?,
    hColor: Int,
    mColor: Int,
    lColor: Int,
) {
    @JvmField val plot: XYPlot = plotView as XYPlot
    @JvmField val averageValues = ArrayList<Float>()
    @JvmField val instantValues = ArrayList<Float>()
    @JvmField val bookmarks = ArrayList<PointF>()
    /** The seconds of each sample, from 0 to the test's length; more are added if the test runs longer. */
    @JvmField val xValues = ArrayList<Int>()
    @JvmField var currentIndex = 0
    @JvmField var domainPaddingRight = 0
    @JvmField var callback: WifiTestListener? = null
    @JvmField val bookmarkRequested = AtomicBoolean(false)
    @JvmField var flagBitmap: Bitmap? = flag
    @JvmField var averageSeries: SimpleXYSeries? = null
    @JvmField var instantSeries: SimpleXYSeries? = null
    @JvmField var lastInstantSeries: SimpleXYSeries? = null
    @JvmField var bookmarkSeries: SimpleXYSeries? = null
    @JvmField var averageFormatter: LineAndPointFormatter? = LineAndPointFormatter(Color.BLUE, null, null, null)
    @JvmField val instantFormatter = LineAndPointFormatter(Color.LTGRAY, null, null, null)
    @JvmField val lastInstantFormatter = LineAndPointFormatter(null, Color.RED, null, null)
    @JvmField var bookmarkFormatter: LineAndPointFormatter? = LineAndPointFormatter(null, Color.BLACK, null, null)
    @JvmField val backgroundFormatter = LineAndPointFormatter(Color.TRANSPARENT, null, null, null)
    @JvmField val internetRegionFormatter = XYRegionFormatter(lColor)
    @JvmField val sdRegionFormatter = XYRegionFormatter(mColor)
    @JvmField val hdRegionFormatter = XYRegionFormatter(hColor)
    @JvmField val markers = ArrayList<YValueMarker>()

    private val samplesPerTest = if (intervalSeconds > 0) timeTestSeconds / intervalSeconds else 0
    private var valuesReady = false

    init {
        for (i in 0..samplesPerTest) xValues.add(i * intervalSeconds)
    }

    /** count horizontal lines from max / count up to max, each labelled with its value. */
    fun createMarkers(max: Float, count: Int) {
        markers.clear()
        for (i in 1..count) {
            val value = max * i / count
            markers.add(YValueMarker(value, value.toInt().toString()))
        }
    }

    /** Adds the samples of one answer of the test service and redraws. */
    fun update(samples: List<Float>) {
        var x = 0
        for (sample in samples) {
            if (currentIndex >= xValues.size) xValues.add(currentIndex * intervalSeconds)
            x = xValues[currentIndex]
            instantValues.add(sample)
            val window = instantValues.takeLast(windowSamples.coerceAtLeast(1))
            val average = window.average().toFloat()
            averageValues.add(average)
            averageSeries?.addLast(x, average)
            instantSeries?.addLast(x, sample)
            lastInstantSeries?.let { last ->
                while (last.size() > 0) last.removeFirst()
                last.addLast(x, sample)
            }
            if (bookmarkRequested.getAndSet(false)) {
                bookmarks.add(PointF(x.toFloat(), average))
                bookmarkSeries?.addLast(x, average)
            }
            currentIndex++
        }
        plot.setDomainBoundaries(0, x + domainPaddingRight, BoundaryMode.FIXED)
        plot.redraw()
        if (!valuesReady && samplesPerTest > 0 && averageValues.size >= samplesPerTest) {
            valuesReady = true
            callback?.onValuesReady()
        }
    }
}
