/*
 * Draws a looping loading animation of five rounded bars in three rows. The top row is one
 * full-width bar; the middle and bottom rows each split into a left piece up to 2/5 of the width
 * and a right piece from 3/5. onGlobalLayout is registered each time the view becomes visible; it
 * measures the view, clears the bars and restarts the clock, and until then every size is 0 so
 * nothing shows. onDraw picks one of six 540 ms phases from the elapsed time, fills the rows one
 * after another, empties them in the same order, and calls invalidate to draw again.
 */
package it.ixdevex.centoottantasette.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import it.ixdevex.centoottantasette.R

/** Animated loading indicator made of five bars. */
class TimLoadingView(context: Context, attributeSet: AttributeSet?) :
  View(context, attributeSet, 0), ViewTreeObserver.OnGlobalLayoutListener {
  /**
   * Index 0 is the top bar, 1 and 2 the middle row's left and right pieces, 3 and 4 the bottom
   * row's. Each Rect keeps its last value until a later phase replaces it.
   */
  private var bars: Array<Rect> = Array(5) { Rect(0, 0, 0, 0) }
  private var barDrawable: PaintDrawable =
    PaintDrawable(ContextCompat.getColor(context, R.color.tv_green))

  private var startTime: Long = 0
  private var blockHeight: Int = 0
  private var totalWidth: Int = 0
  private var wideSegment: Int = 0
  private var segmentWidth: Int = 0

  init {
    if (attributeSet != null) {
      val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TimLoadingView)
      if (typedArray.hasValue(0)) {
        // A color set for the first attribute of the TimLoadingView styleable replaces the default
        // green.
        barDrawable = PaintDrawable(typedArray.getColor(0, Color.RED))
      }
      typedArray.recycle()
    }
    // Makes sure onDraw is called for this view.
    setWillNotDraw(false)
  }

  /**
   * Draw custom shape on view
   *
   * The animation runs in six steps of 540 ms each; after the last step the starting time is
   * reset and the cycle begins again.
   */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Time since the cycle began. A negative value, or one past 3240, falls to the reset branch.
    val currentTime = System.currentTimeMillis() - startTime
    // reset starting time after all filling time
    if (currentTime in 0..540) {
      // Phase 1: the top bar grows from the left. With width 500, at 270 ms filling is 270*500/540
      // = 250. bars[4] is emptied so the last piece of the previous cycle disappears.
      val filling = (currentTime * totalWidth) / 540
      bars[0] = Rect(0, 0, filling.toInt(), blockHeight)
      bars[4] = Rect(totalWidth, blockHeight * 4, totalWidth, blockHeight + blockHeight * 4)
    } else if (currentTime in 541..1080) {
      // Phase 2 maps the time to 0..width again; width 500 at 972 ms gives 900 - 500 = 400. The
      // left piece grows until the value reaches wideSegment. After that the right piece spans
      // from 3/5 of the width to the value: empty until the value passes 300 in this example, then
      // 300..400 at 972 ms.
      val fillingWideBar = ((currentTime * totalWidth) / 540) - totalWidth
      if (fillingWideBar < wideSegment) {
        bars[0] = Rect(0, 0, totalWidth, blockHeight)
        bars[1] = Rect(0, blockHeight * 2, fillingWideBar.toInt(), blockHeight * 3)
      } else if (fillingWideBar > segmentWidth) {
        bars[1] = Rect(0, blockHeight * 2, wideSegment, blockHeight * 3)
        bars[2] =
          Rect(
            segmentWidth + wideSegment,
            blockHeight * 2,
            fillingWideBar.toInt(),
            blockHeight * 3,
          )
      }
    } else if (currentTime in 1081..1620) {
      // Phase 3 completes the middle row's right piece and fills the bottom row the same way.
      val fillingWideBar = ((currentTime * totalWidth) / 540) - (totalWidth * 2)
      if (fillingWideBar < wideSegment) {
        bars[2] =
          Rect(segmentWidth + wideSegment, blockHeight * 2, totalWidth, blockHeight * 3)
        bars[3] = Rect(0, blockHeight * 4, fillingWideBar.toInt(), blockHeight * 5)
      } else if (fillingWideBar > segmentWidth) {
        bars[3] = Rect(0, blockHeight * 4, wideSegment, blockHeight * 5)
        bars[4] =
          Rect(
            segmentWidth + wideSegment,
            blockHeight * 4,
            fillingWideBar.toInt(),
            blockHeight * 5,
          )
      }
    } else if (currentTime in 1621..2160) {
      // Phase 4 completes the bottom row and empties the top bar from the left as its left edge
      // moves to the full width.
      val fillingWideBar = ((currentTime * totalWidth) / 540) - (totalWidth * 3)
      bars[4] = Rect(segmentWidth + wideSegment, blockHeight * 4, totalWidth, blockHeight * 5)
      bars[0] = Rect(fillingWideBar.toInt(), 0, totalWidth, blockHeight)
    } else if (currentTime in 2161..2700) {
      // Phases 5 and 6 empty the middle and then the bottom row from the left. Zero-width rects
      // hide the bar drained just before. The right piece's left edge is offset by segmentWidth so
      // its shrinking starts at 3/5 of the width.
      val fillingWideBar = ((currentTime * totalWidth) / 540) - (totalWidth * 4)
      if (fillingWideBar < wideSegment) {
        bars[0] = Rect(totalWidth, 0, totalWidth, blockHeight)
        bars[1] =
          Rect(fillingWideBar.toInt(), blockHeight * 2, wideSegment, blockHeight * 3)
      } else if (fillingWideBar > segmentWidth) {
        bars[1] = Rect(wideSegment, blockHeight * 2, wideSegment, blockHeight * 3)
        bars[2] =
          Rect(
            fillingWideBar.toInt() + segmentWidth,
            blockHeight * 2,
            totalWidth,
            blockHeight * 3,
          )
      }
    } else if (currentTime in 2701..3240) {
      val fillingWideBar = ((currentTime * totalWidth) / 540) - (totalWidth * 5)
      if (fillingWideBar < wideSegment) {
        bars[2] = Rect(totalWidth, blockHeight * 2, totalWidth, blockHeight * 3)
        bars[3] =
          Rect(fillingWideBar.toInt(), blockHeight * 4, wideSegment, blockHeight * 5)
      } else if (fillingWideBar > segmentWidth) {
        bars[3] = Rect(wideSegment, blockHeight * 4, wideSegment, blockHeight * 5)
        bars[4] =
          Rect(
            fillingWideBar.toInt() + segmentWidth,
            blockHeight * 4,
            totalWidth,
            blockHeight * 5,
          )
      }
    } else {
      // Restarts the cycle; this frame still draws the bars as the last phase left them.
      startTime = System.currentTimeMillis()
    }
    // One PaintDrawable draws every bar, so corner radii and bounds are set again before each
    // draw. Radii come as x,y pairs from top-left clockwise, rounding the left corners of pieces 1
    // and 3 and the right corners of pieces 2 and 4.
    bars.forEachIndexed { index, rect ->
      barDrawable.setCornerRadii(
        when (index) {
          in listOf(0, 5) -> floatArrayOf(8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f)
          in listOf(1, 3, 6, 8) -> floatArrayOf(8f, 8f, 0f, 0f, 0f, 0f, 8f, 8f)
          in listOf(2, 4, 7, 9) -> floatArrayOf(0f, 0f, 8f, 8f, 8f, 8f, 0f, 0f)
          else -> floatArrayOf(8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f)
        }
      )
      barDrawable.setBounds(rect)
      barDrawable.draw(canvas)
    }
    // Asks for another draw at once, so the animation keeps running while the view is drawn.
    invalidate()
  }

  override fun onGlobalLayout() {
    // Removed right away, so sizes are taken once per visibility change rather than on every
    // layout pass.
    viewTreeObserver.removeOnGlobalLayoutListener(this)
    blockHeight = height / 5
    totalWidth = width
    // Width 500 gives segmentWidth 100 and wideSegment 200, leaving a gap from 200 to 300 in the
    // split rows. Height 100 gives 20 px rows at y 0, 40 and 80.
    wideSegment = (width / 5) * 2
    segmentWidth = width / 5
    bars = Array(5) { Rect(0, 0, 0, 0) }
    startTime = System.currentTimeMillis()
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    // Each return to VISIBLE re-measures the view and restarts the animation on the next layout.
    if (visibility == View.VISIBLE) {
      viewTreeObserver.addOnGlobalLayoutListener(this)
    }
  }
}
