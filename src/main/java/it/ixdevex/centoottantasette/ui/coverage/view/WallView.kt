/*
 * One wall on the coverage map: a ConstraintLayout whose inner line view is the visible wall.
 * placeWall positions, sizes and colours it from start and end pixel points. It also records rect,
 * wallType and external, which the touch listener, the type dialog and
 * WallMapViewModel.updateWalls read back.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coverage.map.CoverageMapData.Floor.Wall.WallEnd
import coverage.map.CoverageMapData.Floor.Wall.WallStart
import it.ixdevex.centoottantasette.R

class WallView(ctx: Context) : ConstraintLayout(ctx, null, 0) {

    var wallType = 2
    lateinit var root: View
    lateinit var line: View
    lateinit var rect: Rect
    var horizontal = false
    var external = false

    init {
        initView()
    }

    fun initView() {
        rect = Rect()
        root = View.inflate(context, R.layout.layout_wall_view, this)
        line = root.findViewById<View>(R.id.line)
        layoutParams = LayoutParams(50, 50)
        isFocusable = true
        setOnTouchListener(CoverageTouchListener(this, 0))
    }

    fun placeWall(type: Int, start: WallStart, end: WallEnd, isExternal: Boolean) {
        // A horizontal span under 27 means vertical, then a vertical span under 27 means
        // horizontal, so the second test wins when both spans are short. If neither is short, the
        // earlier value stays. For example, (100,200) to (300,210) gives horizontal.
        if (end.posX - start.posX < 27) {
            horizontal = false
        }
        if (end.posY - start.posY < 27) {
            horizontal = true
        }

        // The container is moved back 24 px for a vertical wall or 26 px for a horizontal one,
        // against the wall's coordinate.
        x =
            if (!horizontal) start.posX.toFloat() - 24 else start.posX.toFloat()
        y =
            if (horizontal) start.posY.toFloat() - 26 else start.posY.toFloat()

        // External walls get the higher z and draw over internal ones.
        z = when (isExternal) {
            true -> 2
            else -> 1
        }.toFloat()

        val line = root.findViewById<View>(R.id.line)
        rect = Rect(start.posX, start.posY, end.posX, end.posY)
        // Length is the span, or 20 when the span is zero; thickness is 52. The example above
        // gives a 200 by 52 container with a 200 by 24 line.
        layoutParams.height =
            if (!horizontal) if ((end.posY - start.posY) != 0) (end.posY - start.posY) else 20 else 52
        layoutParams.width =
            if (horizontal) if ((end.posX - start.posX) != 0) (end.posX - start.posX) else 20 else 52
        line.layoutParams.height =
            if (!horizontal) (end.posY - start.posY) else 24
        line.layoutParams.width =
            if (horizontal) (end.posX - start.posX) else 26
        line.setBackgroundColor(getWallColor(type))
        wallType = type
        external = isExternal
        requestLayout()
    }

    /**
     * Code 7 is the pressed highlight, not a wall type; code 1 and unknown codes share
     * muro_spesso.
     */
    fun getWallColor(type: Int) = when (type) {
        0 -> ContextCompat.getColor(context, R.color.cemento_armato)
        1 -> ContextCompat.getColor(context, R.color.muro_spesso)
        2 -> ContextCompat.getColor(context, R.color.muro_sottile)
        3 -> ContextCompat.getColor(context, R.color.legno)
        4 -> ContextCompat.getColor(context, R.color.cartongesso)
        5 -> ContextCompat.getColor(context, R.color.vetro)
        6 -> ContextCompat.getColor(context, R.color.assente)
        7 -> ContextCompat.getColor(context, R.color.ccoverage_map_selected_wall)
        else -> ContextCompat.getColor(context, R.color.muro_spesso)
    }

}
