/*
 * Supplies a Compose offset function that ignores density and always returns a horizontal shift of
 * offset pixels, with no vertical shift.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class FixedOffsetLambda(
    private val offset: Int
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(offset, 0)
    }
}
