/*
 * Adapter base over a plain list that leaves row binding to subclasses and wires a whole-row click
 * to the optional listener.
 */
package app.ui.components

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
    val listener: OnItemClickListener<T>?,
) : RecyclerView.Adapter<VH>() {

    var items: List<T> = emptyList()

    final override fun getItemCount(): Int = items.size

    final override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position)
        // The item at bindingAdapterPosition is captured by the click lambda, and with a null
        // listener the row's click handler is left as it was.
        val item = items[holder.bindingAdapterPosition]
        if (listener != null) {
            holder.itemView.setOnClickListener { listener.onItemClick(item) }
        }
    }

    fun submitItems(newItems: List<T>) {
        items = newItems
        // Replaces the whole list and redraws every row, with no diffing.
        notifyDataSetChanged()
    }

    abstract fun bindItem(holder: VH, position: Int)
}
