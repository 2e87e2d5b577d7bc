package adapters2

import androidx.compose.foundation.gestures.snapping.e_2
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import java.util.Comparator

/**
 * Both branches compare room the same way, so kind does not change the order; elements that are
 * not CoverageFwaMeasure throw.
 */
class ModeRoomComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> e_2.f((a as CoverageFwaMeasure).room, (b as CoverageFwaMeasure).room)
        else -> e_2.f((a as CoverageFwaMeasure).room, (b as CoverageFwaMeasure).room)
    }
}
