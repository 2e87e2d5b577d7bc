/*
 * A focusable popup, inflated from its own layout and sized from dimension resources, that lists
 * rooms in two RecyclerViews. Both setters drop entries whose room is "Personale" and pass each
 * tapped item to the given onClick.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import coverage.map.DevicesNumInRoom
import it.ixdevex.centoottantasette.R
import ui.popup.AddRoomAdapter

@SuppressLint("InflateParams")
class AddRoomPopup(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.layout_coverage_map_add_room_popup, null),
    context.resources.getDimensionPixelSize(R.dimen.coverage_map_add_room_popup_width),
    context.resources.getDimensionPixelSize(R.dimen.coverage_map_add_room_popup_height),
    true
) {

    init {
        // Elevation is read from contentView's resources, which exist only once the super
        // constructor has inflated the layout.
        elevation =
            contentView.resources.getDimension(R.dimen.coverage_map_tooltip_add_room_popup_elevation)
    }

    /**
     * Fills the rooms-with-devices list. Each call builds a new adapter, which replaces any
     * earlier adapter and its onClick.
     */
    fun setRoomsWithDevices(list: ArrayList<DevicesNumInRoom>, onClick: (DevicesNumInRoom) -> Unit) {
        val filteredRooms = arrayListOf<DevicesNumInRoom>().apply {
            list.forEach {
                if (it.room != "Personale") {
                    add(it)
                }
            }
        }

        // If filtering leaves nothing, for example a list holding only "Personale", the whole
        // section is set to GONE instead of showing an empty list.
        contentView.findViewById<View>(R.id.coverage_map_add_room_popup_room_with_devices_container).visibility =
            when {
                filteredRooms.isNotEmpty() -> View.VISIBLE
                else -> View.GONE
            }

        contentView.findViewById<RecyclerView>(R.id.coverage_map_add_room_popup_room_with_devices_list).apply {
            adapter = AddRoomAdapter(onClick).apply {
                items = filteredRooms
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Filters the same way as setRoomsWithDevices, but this rooms list stays visible even when it
     * is empty.
     */
    fun setRooms(list: ArrayList<DevicesNumInRoom>, onClick: (DevicesNumInRoom) -> Unit) {
        contentView.findViewById<RecyclerView>(R.id.coverage_map_add_room_popup_rooms_list).apply {
            adapter = AddRoomAdapter(onClick).apply {
                items = arrayListOf<DevicesNumInRoom>().apply {
                    list.forEach {
                        if (it.room != "Personale") {
                            add(it)
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }
    }
}
