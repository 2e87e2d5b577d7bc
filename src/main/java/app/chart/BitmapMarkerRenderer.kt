/*
 * Draws each point of an XY series as a bitmap marker with a running number label, replacing the
 * base renderer's drawing because drawSeries never calls super. Data values are first turned into
 * pixel positions with the plot's calculated axis bounds, and each position then gets the bitmap
 * and its label. With a null bitmap nothing at all is drawn.
 */
package app.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import it.ixdevex.centoottantasette.extensions.floatOrZero
import it.ixdevex.centoottantasette.extensions.intOrZero
import com.androidplot.util.PixelUtils
import com.androidplot.util.ValPixConverter
import com.androidplot.xy.LineAndPointFormatter
import com.androidplot.xy.LineAndPointRenderer
import com.androidplot.xy.XYPlot
import com.androidplot.xy.XYSeries

class BitmapMarkerRenderer(
    plot: XYPlot,
    val bitmap: Bitmap?
) : LineAndPointRenderer<LineAndPointFormatter>(plot) {

    override fun drawSeries(
        canvas: Canvas?,
        plotArea: RectF?,
        series: XYSeries?,
        formatter: LineAndPointFormatter?
    ) {
        // A new paint is built on every drawSeries call, with the 11dp text size converted to
        // pixels.
        val labelPaint = Paint().apply {
            color = Color.BLACK
            textSize = PixelUtils.dpToPix(11f)
            style = Paint.Style.FILL
        }

        // Each pixel position is paired with its series index, and points whose x or y is null are
        // skipped, so list positions can differ from series indices.
        val markerPoints = ArrayList<Pair<PointF?, Int>>(
            series?.size().intOrZero()
        ).apply {
            if (series != null) {
                (0 until series.size()).forEach { index ->
                    val xVal = series.getX(index)
                    if (xVal != null) {
                        val yVal = series.getY(index)

                        if (yVal != null) {
                            // valToPix places the data value inside plotArea, scaled between the
                            // plot's calculated minimum and maximum for X and Y.
                            val pixelPos = ValPixConverter.valToPix(
                                xVal,
                                yVal,
                                plotArea,
                                (plot as XYPlot).calculatedMinX,
                                (plot as XYPlot).calculatedMaxX,
                                (plot as XYPlot).calculatedMinY,
                                (plot as XYPlot).calculatedMaxY
                            )
                            this.add(Pair(pixelPos, index))
                        }
                    }
                }
            }
        }

        // The bitmap's top-left corner goes at (x, y minus bitmap height), so its bottom-left
        // corner sits on the data point.
        bitmap?.let { bmp ->
            markerPoints.forEachIndexed { index, (pixelPos, _) ->
                val labelBounds = Rect().apply {
                    // Labels count from 1 by position in markerPoints, not by series index: if
                    // series point 0 has a null y, series point 1 gets label 1.
                    val labelText = (index + 1).toString()
                    labelPaint.getTextBounds(labelText, 0, labelText.length, this)
                }

                // Draw marker bitmap
                canvas?.drawBitmap(
                    bmp,
                    pixelPos?.x.floatOrZero(),
                    (pixelPos?.y?.minus(bmp.height)).floatOrZero(),
                    null
                )

                // Draw number label
                val xOffset = (pixelPos?.x?.let { it + bmp.width / 4f }.floatOrZero() - labelBounds.width() / 2f)
                // The label is centred a quarter of the bitmap width right of the point, and its
                // baseline sits a quarter of the bitmap height below the bitmap's top, plus the
                // text height. For a point at y 200, a 40-pixel bitmap and a 10-pixel text height:
                // 200 - (40 - 10) + 10 = 180.
                val yOffset = ((pixelPos?.y?.minus(bmp.height - bmp.height / 4f)).floatOrZero() +
                        labelBounds.height())

                canvas?.drawText(
                    (index + 1).toString(),
                    xOffset,
                    yOffset,
                    labelPaint
                )
            }
        }
    }
}
