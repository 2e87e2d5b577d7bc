/*
 * RecyclerView adapter for a mixed list of AdapterItem rows, compared with DiffUtil. Each item's
 * class chooses its view type. submitList records where each type first appears, and
 * onCreateViewHolder reads that position to find the layout to inflate. Every row gets an
 * ActionViewHolder that hands binding back to the item, and clicks go to the single Action
 * listener.
 */
package app.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.helpers.setOnClickAction
import it.ixdevex.centoottantasette.model.ui.Action

class GroupedAdapter(
    val listener: OnItemClickListener<Action>,
) : ListAdapter<AdapterItem<*>, RecyclerView.ViewHolder>(
    ItemDiffCallback
) {

    // View type (hash of the item class name) to the first position holding that type
    val typeToPosition = mutableMapOf<Int, Int>()

    override fun getItemViewType(position: Int): Int {
        // Items of one class share a view type, e.g. three rows of the same class all map to the
        // hash of that class's simple name.
        return getItem(position)::class.simpleName.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ItemViewHolder<*>).bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The view type carries no layout, so the first item of that type supplies layoutRes for
        // every row of its class.
        val position = typeToPosition[viewType]!!
        val item = getItem(position)
        val layoutInflater = parent.context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val binding: androidx.databinding.ViewDataBinding = androidx.databinding.DataBindingUtil.inflate(
            layoutInflater,
            item.layoutRes,
            parent,
            false,
            null,
        )!!
        return ActionViewHolder(binding, listener)
    }

    override fun submitList(list: List<AdapterItem<*>>?) {
        val positions = mutableMapOf<Int, Int>()
        list?.let {
            list.forEachIndexed { index, item ->
                val key = item::class.simpleName.hashCode()
                // Keeps only the first index for each type, e.g. classes [A, B, A] give A→0 and
                // B→1.
                if (positions[key] == null) {
                    positions[key] = index
                }
            }
        }
        // The new map replaces the old one in the commit callback, after the list is applied, and
        // a null list leaves the old map untouched.
        super.submitList(list) {
            list?.let {
                typeToPosition.clear()
                typeToPosition.putAll(positions)
            }
        }
    }

    @SuppressLint("DiffUtilEquals")
    object ItemDiffCallback : DiffUtil.ItemCallback<AdapterItem<*>>() {

        override fun areItemsTheSame(
            oldItem: AdapterItem<*>,
            newItem: AdapterItem<*>,
        ): Boolean {
            // Equality also decides identity, so an item whose fields change is seen as removed
            // and inserted.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: AdapterItem<*>,
            newItem: AdapterItem<*>,
        ): Boolean {
            return oldItem == newItem
        }
    }

    abstract class ItemViewHolder<T : androidx.databinding.ViewDataBinding>(
        val binding: T,
        val listener: OnItemClickListener<Action>,
    ) : RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(item: AdapterItem<*>)

        fun setClickAction(view: View, action: Action?) {
            // A null action sets no click handler on the view.
            action?.let { view.setOnClickAction { listener.onItemClick(action) } }
        }
    }
}
