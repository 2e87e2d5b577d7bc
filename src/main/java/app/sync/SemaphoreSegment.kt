/*
 * Stores semaphore entries in fixed-size segments of atomic slots linked through r_2; cancelling a
 * slot overwrites it with the cancelled marker and then calls i().
 */
package app.sync

import zk.r_2
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

class SemaphoreSegment(
    id: Long,
    prev: SemaphoreSegment?,
    pointers: Int,
) : r_2<SemaphoreSegment>(id, prev, pointers) {

    @JvmField
    val slots = AtomicReferenceArray<Any?>(SemaphoreConstants.segmentSize)

    /**
     * The reported size matches the slots array length, so both always come from segmentSize.
     */
    override fun g(): Int = SemaphoreConstants.segmentSize

    override fun h(index: Int, context: CoroutineContext) {
        slots.set(index, SemaphoreConstants.cancelledState)
        i()
    }

    override fun toString(): String = "SemaphoreSegment[id=$k, hashCode=${hashCode()}]"
}
