package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import androidx.compose.ui.layout.Placeable

/** The kinds other than 0 of RecyclerViewSelectionUpdater, which nothing in the tree constructs, moved out of the class unchanged. */
object RecyclerViewSelectionUpdaterUncalledKinds {
    fun invokeKinds(kind: Int, target: Any?, payload: Any?, position: Int) {
        when (kind) {
            else -> {
                Placeable.PlacementScope.n(
                    target as Placeable.PlacementScope,
                    payload as Placeable, -position, 0
                )
            }
        }
    }
}
