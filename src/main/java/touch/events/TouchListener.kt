package touch.events

import android.graphics.PointF
import android.view.MotionEvent

/**
 * Interface for listening to touch events and pointer positions.
 */
interface TouchListener {
    /**
     * Handles a touch event.
     */
    fun onTouch(event: MotionEvent)

    /**
     * Receives a point together with the event it came with.
     */
    fun onPointerAt(point: PointF, event: MotionEvent)
}
