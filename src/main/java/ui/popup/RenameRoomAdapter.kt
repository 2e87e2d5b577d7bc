package ui.popup

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.R

/**
 * The names that the rename popup offers for the selected room, one row each (the add-room popup's
 * row); tapping a row hands that name to onClick.
 */
class RenameRoomAdapter(
    private val onClick: (String) -> Any?
) : RecyclerView.Adapter<RenameRoomAdapter.TitleViewHolder>() {

    var items: List<String> = emptyList()

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_coverage_map_add_room_title)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        val title = items[position]
        holder.titleView.text = title
        holder.itemView.setOnClickListener { onClick(title) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder =
        TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coverage_map_add_room, parent, false))
}
