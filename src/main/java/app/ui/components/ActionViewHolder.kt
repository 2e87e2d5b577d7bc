/*
 * Binds a grouped-list row by handing this holder to the item, so each AdapterItem decides how its
 * row is filled.
 */
package app.ui.components

import it.ixdevex.centoottantasette.model.ui.Action

class ActionViewHolder(
    binding: androidx.databinding.ViewDataBinding,
    listener: OnItemClickListener<Action>,
) : GroupedAdapter.ItemViewHolder<androidx.databinding.ViewDataBinding>(binding, listener) {

    override fun bind(item: AdapterItem<*>) {
        item.bindTo(holder = this)
    }
}
