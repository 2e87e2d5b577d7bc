package it.ixdevex.centoottantasette.utils

import kotlin.math.absoluteValue

/**
 * The jitter of a ping run: the mean absolute difference between consecutive round-trip times,
 * truncated to an Int (10, 14, 11 gives 3). With fewer than two samples the mean is NaN and gives 0.
 */
fun List<Double>.averageAbsoluteDifference(): Int =
    (zipWithNext { a, b -> (b - a).absoluteValue }.sum() / (size - 1).coerceAtLeast(0)).toInt()
