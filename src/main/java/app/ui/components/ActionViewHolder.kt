package app.ui.components

import it.ixdevex.centoottantasette.model.ui.Action

class ActionViewHolder(
    binding: v4.i,
    listener: OnItemClickListener<Action>,
) : GroupedAdapter.ItemViewHolder<v4.i>(binding, listener) {

    override fun bind(item: AdapterItem<*>) {
        item.bindTo(holder = this)
    }
}
