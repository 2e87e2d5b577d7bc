/*
 * Placement step for the header layout, passing the placement scope, the children and the
 * placeables from one measure pass to the Measurer's e.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class LoginBusinessUiAltPlacementBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.e(placementScope, measurables, placeableMap)
    }
}
