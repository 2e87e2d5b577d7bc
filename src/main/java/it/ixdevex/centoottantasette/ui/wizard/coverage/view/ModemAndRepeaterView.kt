package it.ixdevex.centoottantasette.ui.wizard.coverage.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import it.ixdevex.centoottantasette.R

/**
 * A modem or a repeater placed on the coverage wizard's chessboard: its icon and its label, one
 * board square wide. The user drags it with [handleTouch]; the board keeps it in
 * WifiScanState.deviceList.
 */
@SuppressLint("ViewConstructor")
class ModemAndRepeaterView(
    context: Context,
    val squareDimen: Int,
    val boardRect: Rect,
    val label: String,
    val isModem: Boolean,
    val numRepeater: Int,
    val isEthernet: Boolean,
) : LinearLayout(context) {

    private val mainImage = ImageView(context).apply {
        setImageResource(if (isModem) R.drawable.ic_altro_modem else R.drawable.dev_repeater)
    }

    /** The main image's area on screen, as getMainImageGlobalVisibleRect last measured it. */
    val visibleRect = Rect()

    private var touchDx = 0f
    private var touchDy = 0f

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val side = if (squareDimen > 0) squareDimen else ViewGroup.LayoutParams.WRAP_CONTENT
        addView(mainImage, LayoutParams(side, side))
        addView(TextView(context).apply { text = label })
    }

    /** Measures the main image's visible area on screen into [visibleRect]; false when it is hidden. */
    fun getMainImageGlobalVisibleRect(): Boolean = mainImage.getGlobalVisibleRect(visibleRect)

    /** Places the view in the middle of the board that holds it. */
    fun center() {
        val board = parent as? View ?: return
        x = (board.width - width) / 2f
        y = (board.height - height) / 2f
    }

    private var editable = true
    private var startCoverageEnable: MutableLiveData<Boolean>? = null
    private var modemPositionData: MutableLiveData<Point>? = null

    /** The middle of the view on its board, in pixels. */
    val position: Point
        get() = Point((x + width / 2f).toInt(), (y + height / 2f).toInt())

    /** Puts the view in the board's middle once laid out; while editable the user drags it, and letting go reports where. */
    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        post { center(); dropped() }
        setOnTouchListener { _, event ->
            if (!editable) return@setOnTouchListener false
            handleTouch(this, event)
            if (event.actionMasked == MotionEvent.ACTION_UP) dropped()
            true
        }
    }

    private fun dropped() {
        modemPositionData?.value = position
        startCoverageEnable?.value = true
    }

    fun setIsStartCoverageEnableLiveData(data: MutableLiveData<Boolean>) {
        startCoverageEnable = data
    }

    fun setModemPositionLiveData(data: MutableLiveData<Point>) {
        modemPositionData = data
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun select() = setHighlighted(true)

    fun deselect() {
        setHighlighted(false)
        editable = false
    }

    /** Marks the view as the one selected on the board (fully opaque) or not (dimmed). */
    fun setHighlighted(highlighted: Boolean) {
        alpha = if (highlighted) 1f else 0.5f
    }

    companion object {
        /** Drags [view] on its board: a press takes hold of it, a move follows the finger inside the board. */
        @JvmStatic
        fun handleTouch(view: ModemAndRepeaterView, event: MotionEvent) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    view.touchDx = view.x - event.rawX
                    view.touchDy = view.y - event.rawY
                    view.setHighlighted(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val board = view.parent as? View
                    val maxX = ((board?.width ?: Int.MAX_VALUE) - view.width).toFloat().coerceAtLeast(0f)
                    val maxY = ((board?.height ?: Int.MAX_VALUE) - view.height).toFloat().coerceAtLeast(0f)
                    view.x = (event.rawX + view.touchDx).coerceIn(0f, maxX)
                    view.y = (event.rawY + view.touchDy).coerceIn(0f, maxY)
                }
            }
        }
    }
}
