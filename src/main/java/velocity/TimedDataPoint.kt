/*
 * A mutable pairing of a timestamp with a float sample, where equality compares both fields.
 */
package velocity

internal class TimedDataPoint {
    var time: Long = 0
    var dataPoint = 0f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedDataPoint) return false

        if (time != other.time) return false
        // compareTo treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
        // Float.hashCode below.
        if (dataPoint.compareTo(other.dataPoint) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + dataPoint.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataPointAtTime(time=$time, dataPoint=$dataPoint)"
    }
}
