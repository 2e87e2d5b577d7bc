/*
 * Orders CoverageFwaMeasure items by room with compareValues, which ranks null first; both kind
 * branches compare the same way.
 */
package adapters2

import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import java.util.Comparator

class ModeRoomComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> compareValues((a as CoverageFwaMeasure).room, (b as CoverageFwaMeasure).room)
        else -> compareValues((a as CoverageFwaMeasure).room, (b as CoverageFwaMeasure).room)
    }
}
