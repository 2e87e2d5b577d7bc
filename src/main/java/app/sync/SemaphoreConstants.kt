/*
 * Holds shared semaphore settings: spin-cycle and segment-size numbers computed by i.B from
 * defaults and property names, plus four named markers for slot states.
 */
package app.sync

import app.text.i
import androidx.compose.animation.core.o2_2

object SemaphoreConstants {
    @JvmField
    val maxSpinCycles = i.B(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles")

    @JvmField
    val permitState = o2_2("PERMIT", 7)

    @JvmField
    val takenState = o2_2("TAKEN", 7)

    @JvmField
    val brokenState = o2_2("BROKEN", 7)

    @JvmField
    val cancelledState = o2_2("CANCELLED", 7)

    @JvmField
    val segmentSize = i.B(16, 12, "kotlinx.coroutines.semaphore.segmentSize")
}
