/*
 * Keeps distinct Long values in insertion order in the first size slots of values, and finds them
 * with a linear scan.
 */
package velocity

internal class LongSet {
    var values = LongArray(0)
    var size = 0

    fun add(value: Long) {
        if (!contains(value)) {
            // Capacity doubles, or becomes one slot when the array is empty, giving 0, 1, 2, 4, 8
            // and so on.
            if (size >= values.size) {
                values = values.copyOf(maxOf(size + 1, values.size * 2))
            }
            values[size] = value
            if (size >= this.size) {
                this.size = size + 1
            }
        }
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (values[i] == value) return true
        }
        return false
    }

    fun remove(value: Long) {
        for (i in 0 until size) {
            if (value == values[i]) {
                // Shifts later values one slot left so the stored values stay contiguous and in
                // order.
                for (j in i until size - 1) {
                    values[j] = values[j + 1]
                }
                size--
                return
            }
        }
    }
}
