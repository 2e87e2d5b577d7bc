/*
 * Click callback that, when invoked, forwards its stored action to the view holder's action
 * listener.
 */
package it.ixdevex.centoottantasette.ui.base

import it.ixdevex.centoottantasette.model.ui.Action
import item.ListItem

class SetClickAction(private val viewHolder: CommonRecyclerAdapter.ViewHolder<ListItem>, private val action: Action) : () -> Unit {
    override fun invoke() {
        viewHolder.actionListener.onAction(action)
    }

}
