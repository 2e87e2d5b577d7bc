package app.shape

import android.graphics.Path
import app.geometry.Bounds
import app.drawing.PathProvider

object FramePathProvider : PathProvider {

    // Square frame made of four bars, each a fifth of the size thick
    override fun createPath(height: Float, bounds: Bounds): Path {
        // Width reuses height, so bounds is ignored; height 100 gives a 100x100 square with
        // 20-wide bars overlapping at corners.
        val w = height
        val h = height
        return Path().apply {
            val h10 = height / 5f
            addRect(0f, 0f, w, h10, Path.Direction.CW)
            addRect(0f, 0f, h10, h, Path.Direction.CW)
            addRect(w-h10, 0f, w, h, Path.Direction.CW)
            addRect(0f, h-h10, w, h, Path.Direction.CW)
        }
    }

}
