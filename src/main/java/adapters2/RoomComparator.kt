/*
 * Orders CoverageFwaMeasure items by room via compareValues, ranking null rooms first.
 */
package adapters2

import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import java.util.Comparator

class RoomComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareValues((a as CoverageFwaMeasure).room, (b as CoverageFwaMeasure).room)
}
