/*
 * Pairs an integer with a ReorderableListState and gives a composed modifier that makes its
 * element a drag handle for this instance, forwarding the drag start and stop callbacks.
 */
package sh.calvin.reorderable

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset

class e_2(
    val b: Int,
    val a: ReorderableListState,
) : d_2 {
    override fun a(
        onDragStarted: (startedPosition: Offset) -> Unit,
        onDragStopped: (Float) -> Unit,
    ): Modifier = Modifier.composed {
        // Handle enabled, no interaction source, default drag gesture detector
        draggableHandle(this@e_2, true, null, a_2.a_3.a, onDragStarted, onDragStopped)
    }
}
