package ui.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coverage.map.DevicesNumInRoom
import it.ixdevex.centoottantasette.R

/**
 * The rooms offered by the add-room popup, one row each with its name; tapping a row hands that
 * room to onClick.
 */
class AddRoomAdapter(
    private val onClick: (DevicesNumInRoom) -> Unit
) : RecyclerView.Adapter<AddRoomAdapter.RoomViewHolder>() {

    var items: ArrayList<DevicesNumInRoom> = arrayListOf()

    inner class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_coverage_map_add_room_title)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val room = items[position]
        holder.titleView.text = room.room
        holder.itemView.setOnClickListener { onClick(room) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_coverage_map_add_room, parent, false)
        return RoomViewHolder(v)
    }
}
