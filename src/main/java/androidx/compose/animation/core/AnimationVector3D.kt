package androidx.compose.animation.core

/**
 * [AnimationVector3D] class represents a 3-dimensional vector.
 */
public class AnimationVector3D(public var v1: Float, public var v2: Float, public var v3: Float) :
    AnimationVector() {
    /**
     * Fixed at 3 and returned by b(). It matches indices 0 to 2, the only ones that a() and e()
     * act on.
     */
    @JvmField
    public val d: Int = 3

    /** Returns the component at [index], or 0 for any other index. */
    public override fun a(index: Int): Float {
        // An index outside 0 to 2 reads as 0 instead of throwing.
        return when (index) {
            0 -> v1
            1 -> v2
            2 -> v3
            else -> 0f
        }
    }

    /** Number of components. */
    public override fun b(): Int {
        return d
    }

    /** Creates a vector with all components set to 0. */
    public override fun c(): AnimationVector {
        // Returns a new zeroed instance and leaves this one as it is. d() zeroes this instance in
        // place instead.
        return AnimationVector3D(0f, 0f, 0f)
    }

    /** Sets all components to 0. */
    public override fun d(): Unit {
        v1 = 0f
        v2 = 0f
        v3 = 0f
    }

    /** Stores [value] as the component at [index]; other indices are ignored. */
    public override fun e(value: Float, index: Int) {
        // A write to an index outside 0 to 2 is dropped without error, which matches a() reading 0
        // there.
        when (index) {
            0 -> v1 = value
            1 -> v2 = value
            2 -> v3 = value
        }
    }

    /**
     * Uses float == on each component, so 0f equals -0f and a vector holding NaN is not equal to
     * itself.
     */
    public override fun equals(other: Any?): Boolean =
        other is AnimationVector3D && other.v1 == v1 && other.v2 == v2 && other.v3 == v3

    public override fun hashCode(): Int {
        var result = v1.hashCode()
        result = 31 * result + v2.hashCode()
        result = 31 * result + v3.hashCode()
        return result
    }

    public override fun toString(): String {
        return "AnimationVector3D: v1 = $v1, v2 = $v2, v3 = $v3"
    }
}
