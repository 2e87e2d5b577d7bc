/*
 * Draws straight lines between the centres of other views and sizes itself to reach the furthest
 * endpoint. addLine is an extension inside the companion. It reads the views' x and y, which are
 * in their parent's coordinates. So lines line up only when this view's origin matches that
 * parent's origin. Lines are only ever added, and each one keeps its own Paint.
 */
package it.ixdevex.centoottantasette.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class LineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val lines = mutableListOf<Line>()

    data class Line(
        val startX: Float,
        val startY: Float,
        val endX: Float,
        val endY: Float,
        val paint: Paint
    )

    companion object {
        fun LineView.addLine(inputView1: View, inputView2: View, color: Int) {
            // The integer half-width is added to the float position: x 10f with width 101 gives
            // 60f. Views not yet laid out have size 0, so the centre becomes their corner.
            val x1 = inputView1.x + inputView1.width / 2
            val y1 = inputView1.y + inputView1.height / 2
            val x2 = inputView2.x + inputView2.width / 2
            val y2 = inputView2.y + inputView2.height / 2

            val lineWeightDp = 4
            val scale = resources.displayMetrics.density
            // Truncated: 4dp at density 1.5 gives 6px, and at 2.75 it gives 11px.
            val lineWeightPx = (lineWeightDp * scale).toInt()

            val paint = Paint().apply {
                this.color = color
                this.strokeWidth = lineWeightPx.toFloat()
                this.isAntiAlias = true
            }

            lines.add(Line(x1, y1, x2, y2, paint))
            // Re-measures so onMeasure can grow the view to cover the new endpoint.
            requestLayout() // Request re-measure and layout
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Draw all lines
        lines.forEach {
            canvas.drawLine(it.startX, it.startY, it.endX, it.endY, it.paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Calculate the width and height required to cover all lines
        val requiredWidth = lines.maxOfOrNull { maxOf(it.startX, it.endX) }?.toInt() ?: 0
        val requiredHeight = lines.maxOfOrNull { maxOf(it.startY, it.endY) }?.toInt() ?: 0

        // Determine the measured width and height based on the layout constraints
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // EXACTLY uses the parent's size, AT_MOST caps the need, and UNSPECIFIED takes it as is.
        // For example, a need of 300 under AT_MOST 250 measures 250.
        val measuredWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> minOf(requiredWidth, widthSize)
            else -> requiredWidth
        }

        val measuredHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> minOf(requiredHeight, heightSize)
            else -> requiredHeight
        }

        // Set the measured dimensions
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
