/*
 * Describes a window size bucket by its minimum width and height in dp, rejecting negative values
 * at construction. The companion builds preset sets by pairing every width breakpoint with every
 * height breakpoint. Equality and hashing use only the two minimums, so the sets keep one entry
 * per distinct pair.
 */
package app.layout.sizeclass

public class WindowSizeClass(
    val minWidthDp: Int,
    val minHeightDp: Int
) {

    public companion object {

        val widthBreakpoints = listOf(0, 600, 840)
        val heightBreakpoints = listOf(0, 480, 900)
        /**
         * Must stay declared above the two sets below, because their initializers read it and
         * companion properties initialize in declaration order.
         */
        val heightLimits = heightBreakpoints

        val allSizeClasses =
            crossProduct(
                widthLimits = widthBreakpoints,
                heightLimits = heightLimits
            )
        /**
         * Three widths by three heights give nine classes in allSizeClasses; adding 1200 and 1600
         * gives five widths, so this set holds fifteen.
         */
        val expandedSizeClasses =
            crossProduct(
                widthLimits = widthBreakpoints.plus(listOf(1200, 1600)),
                heightLimits = heightLimits
            )

        // Return a set containing all the viable [WindowSizeClass] given the multiplication via the
        // combination of the width and height restrictions.
        private fun crossProduct(
            widthLimits: List<Int>,
            heightLimits: List<Int>
        ) = widthLimits
            .flatMap { widthRestriction ->
                heightLimits.map { heightRestriction ->
                    WindowSizeClass(
                        minWidthDp = widthRestriction,
                        minHeightDp = heightRestriction
                    )
                }
            }.toSet()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || WindowSizeClass::class.java != other.javaClass) return false
        other as WindowSizeClass
        if (minWidthDp != other.minWidthDp) return false
        if (minHeightDp != other.minHeightDp) return false
        return true
    }

    /**
     * Example: width 600 and height 480 hash to 31 * 600 + 480 = 19080, using the same two fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result = minWidthDp
        result = 31 * result + minHeightDp
        return result
    }

    override fun toString(): String {
        return "WindowSizeClass(minWidthDp=$minWidthDp, minHeightDp=$minHeightDp)"
    }

    init {
        require(minWidthDp >= 0) {
            "Expected minWidthDp to be at least 0, minWidthDp: $minWidthDp."
        }
        require(minHeightDp >= 0) {
            "Expected minHeightDp to be at least 0, minHeightDp: $minHeightDp."
        }
    }
}
