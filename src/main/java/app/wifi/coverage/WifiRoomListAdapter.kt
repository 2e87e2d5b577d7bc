/*
 * Lists room names as text rows and can mark rooms on the 5 GHz band with a trailing asterisk.
 * Each entry pairs a name with its WifiBand. onBindViewHolder picks the text for each position.
 * suppressBandMarker is fixed at construction and turns the marker off for every row.
 */
package app.wifi.coverage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import kotlin.Pair

class WifiRoomListAdapter(
    listOfRoomName: List<Pair<String, WifiBand>>,
    private val suppressBandMarker: Boolean
) : RecyclerView.Adapter<WifiRoomListAdapter.RoomViewHolder>() {

    private val rooms = listOfRoomName

    inner class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.wizard_wifi_coverage_simulation_map_result_list_room_title)
    }

    override fun getItemCount(): Int {
        return rooms.size
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val roomInfo = rooms.get(position)
        // For example, ("Cucina", GHz5) shows "Cucina*" unless suppressBandMarker is true, and a
        // room on any other band shows just "Cucina".
        holder.titleView.text = if (suppressBandMarker || roomInfo.second != WifiBand.GHz5) roomInfo.first else "${roomInfo.first}*"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.item_wizard_wifi_coverage_simulation_map_result_list_room, parent, false)
        return RoomViewHolder(v)
    }
}
