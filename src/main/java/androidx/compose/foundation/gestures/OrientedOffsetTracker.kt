package androidx.compose.foundation.gestures

import g2.PackedOffset

/**
 * A tracker of the total offset in a single [Orientation].
 * If the orientation is null, then it tracks the total overall offset.
 */
class a1_2(
    /** Tracker for the total offset. */
    @JvmField var b: Long,
    /** The [Orientation] relative to which offset is tracked. */
    @JvmField var a: Orientation?
) {

    /**
     * Starts from a zero total.
     */
    constructor(orientation: Orientation?) : this(0L, orientation)

    /**
     * Adds the movement from [previousPosition] to [position] to the tracked total.
     * Once the tracked distance reaches [threshold], returns the part of the total offset that lies
     * past the threshold; otherwise returns an unspecified offset.
     */
    fun a(position: Long, previousPosition: Long, threshold: Float): Long {
        // Offsets are two Floats packed in a Long, with x in the high 32 bits and y in the low 32
        // bits.
        val movement = PackedOffset.minus(position, previousPosition)
        val total = PackedOffset.plus(this.b, movement)
        this.b = total
        // The total keeps growing across calls; nothing in this method resets it.
        if ((if (this.a == null) PackedOffset.distance(total) else Math.abs(b(total))) >= threshold) {
            if (this.a == null) {
                val current = this.b
                val distance = PackedOffset.distance(current)
                // distance is at least threshold here, so it is nonzero whenever threshold is
                // positive.
                val normalX = Float.fromBits((current shr 32).toInt()) / distance
                val normalY = Float.fromBits((current and 0xffffffffL).toInt()) / distance
                val highBits = normalX.toRawBits().toLong()
                val thresholdOffset = PackedOffset.times(
                    threshold,
                    (normalY.toRawBits().toLong() and 0xffffffffL) or (highBits shl 32)
                )
                return PackedOffset.minus(this.b, thresholdOffset)
            }
            // The sign keeps the remainder on the same side, e.g. a main-axis total of -12 with
            // threshold 5 gives -12 - (-1 * 5) = -7.
            val mainAxis = b(this.b) - Math.signum(b(this.b)) * threshold
            val current = this.b
            val orientation = this.a
            val horizontal = Orientation.Horizontal
            // The component in the cross axis is kept as it is.
            val crossAxis = Float.fromBits(
                (if (orientation == horizontal) current and 0xffffffffL else current shr 32).toInt()
            )
            // Horizontal puts the main axis in the high bits and the cross axis in the low bits;
            // vertical swaps them.
            if (this.a == horizontal) {
                val highBits = mainAxis.toRawBits().toLong()
                return (crossAxis.toRawBits().toLong() and 0xffffffffL) or (highBits shl 32)
            }
            val highBits = crossAxis.toRawBits().toLong()
            return (mainAxis.toRawBits().toLong() and 0xffffffffL) or (highBits shl 32)
        }
        // Unspecified offset: both components are NaN.
        return 9205357640488583168L
    }

    /** The offset in the component of the current [Orientation]. */
    fun b(offset: Long): Float {
        return Float.fromBits((if (a == Orientation.Horizontal) offset shr 32 else offset and 0xffffffffL).toInt())
    }
}
