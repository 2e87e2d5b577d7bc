package it.ixdevex.centoottantasette.ui.coverage.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import it.ixdevex.centoottantasette.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The board is 40 squares across, and the square size follows the measured width.
 */
class ChessBoardView : ConstraintLayout {

    private lateinit var colorSquare: Paint
    /**
     * This stays 0 until the first onDraw, so anything that scales by it earlier gets 0.
     */
    var squareDimen = 0
        private set
    private val positions = ArrayList<PositionRowColumn>()
    val positionRowColumn: List<PositionRowColumn>
        get() = positions
    /** The rows of squares that the board's height holds (0 until the first onDraw). */
    val rowCount: Int
        get() = if (squareDimen == 0) 0 else height / squareDimen

    companion object {
        const val DEFAULT_MODE = 0
    }

    private var backgroundMode = DEFAULT_MODE

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initChessBoard(attrs)
        initChessBoard(attrs)
    }

    fun initChessBoard(attrs: AttributeSet?) {
        setWillNotDraw(false)
        colorSquare = Paint()
        positions.clear()
        val a = context.obtainStyledAttributes(attrs, R.styleable.ChessBoardView)
        // Attribute 0 selects the background: 0 draws a checkerboard, 1 plain white, 2 a drawable;
        // any other value draws nothing.
        backgroundMode = a.getInt(0, DEFAULT_MODE)
        a.recycle()
        // once laid out, record the origin of every square of the 41x41 board
        post {
            CoroutineScope(Dispatchers.Main).launch {
                positions.clear()
                // This gives 41x41 = 1681 entries, grouped by column because x is the outer loop.
                // With squareDimen 25, x=2 and y=3 give row 75 and column 50.
                for (x in 0 until 41)
                    for (y in 0 until 41) {
                        positions.add(PositionRowColumn().apply {
                            row = (y * squareDimen)
                            column = (x * squareDimen)
                        })
                    }
            }
        }
    }

    /**
     * Records the origin of every square again with the square size of the last draw (the
     * restored rooms are placed by these positions).
     */
    fun initializeStateMap() {
        positions.clear()
        for (x in 0 until 41)
            for (y in 0 until 41)
                positions.add(PositionRowColumn(row = y * squareDimen, column = x * squareDimen))
    }

    // The square size is known from the board's first layout: the rooms and walls that the map screens
    // restore on that layout, before the first draw, are placed by it.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        squareDimen = w / 40
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, width 1000 gives squareDimen 25 and minHeight 1000. The loops below run
        // 0..40, one square past the 40 that fit.
        squareDimen = measuredWidth / 40
        minHeight = squareDimen * 40

        when (backgroundMode) {
            0 -> {
                for (x in 0 until 41) {
                    for (y in 0 until 41) {
                        canvas.drawRect(
                            (squareDimen * x).toFloat(),
                            (squareDimen * y).toFloat(),
                            (squareDimen * (x + 1)).toFloat(),
                            (squareDimen * (y + 1)).toFloat(),
                            colorSquare.apply {
                                // The colour alternates on the parity of x+y, so neighbouring
                                // squares always differ.
                                color = if ((x + y) % 2 == 0) context.getColor(R.color.white) else context.getColor(
                                    R.color.coverage_map_light_gray
                                )
                            }
                        )
                    }
                }
            }
            1 -> {
                setBackgroundColor(Color.WHITE)
            }
            2 -> {
                this.setBackgroundResource(R.drawable.bg_base_row_top)
            }
        }
    }

    data class PositionRowColumn(
        var row: Int = 0,
        var column: Int = 0
    )

}
