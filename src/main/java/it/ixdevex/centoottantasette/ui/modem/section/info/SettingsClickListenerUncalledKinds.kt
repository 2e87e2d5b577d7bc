package it.ixdevex.centoottantasette.ui.modem.section.info

import coverage.map.DevicesNumInRoom

// Kinds of SettingsClickListener that nothing in the tree constructs, moved here unchanged from SettingsClickListener.kt.
object SettingsClickListenerUncalledKinds {
    fun kinds(kind: Int, target: Any, data: Any): Any? {
        return when (kind) {
                2 -> {
                    // item selection
                    val itemSelector = target as androidx.compose.ui.draw.k_2
                    val devicesNumInRoom = data as DevicesNumInRoom
    
                    // Only the room is passed on, not the device count.
                    itemSelector.a.invoke(devicesNumInRoom.room)
                }
            else -> null
        }
    }
}
