/*
 * Layout callback, suitable for onGloballyPositioned, that converts the measured pixel size to dp
 * with the given density and writes the result into state. A kind of 0 takes the width, and any
 * other value takes the height.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class PixelToDpState(
    val density: Density,
    val state: MutableState<Dp>,
    val kind: Int                 // 0=size.width, otherwise size.height
) : (LayoutCoordinates) -> Unit {
    /**
     * For example, at density 2.0 a width of 300 px with kind 0 stores 150.dp, and the write
     * recomposes whatever reads state.
     */
    override fun invoke(coords: LayoutCoordinates) {
        when (kind) {
            0 -> {
                val px = coords.size.width
                state.value = with(density) { px.toDp() }
            }
            1 -> {
                val px = coords.size.height
                state.value = with(density) { px.toDp() }
            }
            else -> {
                val px = coords.size.height
                state.value = with(density) { px.toDp() }
            }
        }
    }
}
