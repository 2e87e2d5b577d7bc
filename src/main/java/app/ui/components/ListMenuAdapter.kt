/*
 * Renders a list menu of section headers, icon-and-title items and label/value rows in a
 * RecyclerView. Each Row subtype maps to a view type number, which selects the layout and
 * ViewHolder to inflate. Binding casts the row at the same position back to its subtype. The
 * listener's accept is handed to the base adapter wrapped as an OnItemClickListener, so row clicks
 * reach the caller as Row values.
 */
package app.ui.components

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.helpers.inflateView
import app.helpers.resolveColor
import app.helpers.resolveDrawable
import app.helpers.setStartDrawable
import app.helpers.setTextOrHide
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.UnknownTypeException

/**
 * Rows live in the base adapter's items. For any position, the view type, the holder created and
 * the cast in bindItem must agree, or the cast throws ClassCastException.
 */
class ListMenuAdapter(listener: ValueCallback2<Row>) : BaseListAdapter<ListMenuAdapter.Row, RecyclerView.ViewHolder>(OnItemClickListener(listener::accept)) {

    sealed class Row {
        data class Header(@StringRes val title: Int?) : Row()
        /**
         * Color defaults to black and disclosure to true, so an Item keeps the layout's end
         * drawable unless told otherwise.
         */
        data class Item(@DrawableRes val icon: Int?, val title: String, @ColorRes val color: Int = android.R.color.black, val action: Action, val disclosure: Boolean = true) : Row()
        /**
         * Carries no data, and equality treats any two instances as equal.
         */
        class ItemLabelValue : Row() {
            override fun equals(other: Any?): Boolean = this === other || other is ItemLabelValue

            override fun hashCode(): Int {
                0.hashCode()
                // The value is always null, so hashing it fails.
                throw NullPointerException()
            }

            override fun toString() = "ItemLabelValue(label=0, value=null)"
        }
    }

    class HeaderViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val titleView: TextView = root.findViewById(R.id.header_tv)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val resources = view.resources
        val titleView: TextView = view.findViewById(R.id.item_tv)
        /**
         * The layout's end drawable is captured once when the holder is created. bindItem can then
         * drop it for one row and put it back when the holder is reused for another.
         */
        val disclosureDrawable = titleView.compoundDrawablesRelative[2]
    }

    class ItemLabelValueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelView: TextView = view.findViewById(R.id.item_label)
        val valueView: TextView = view.findViewById(R.id.item_value)
    }

    /**
     * These numbers must match the cases in onCreateViewHolder. The when is exhaustive over the
     * sealed Row, so a new subtype will not compile here until it is mapped.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Row.Header -> 0
            is Row.Item -> 1
            is Row.ItemLabelValue -> 2
        }
    }

    /**
     * A number that getItemViewType never produces ends in UnknownTypeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(parent.inflateView(R.layout.item_list_menu_header, false))
            1 -> ItemViewHolder(parent.inflateView(R.layout.item_list_menu, false))
            2 -> ItemLabelValueViewHolder(parent.inflateView(R.layout.item_list_menu_label_value, false))
            else -> throw UnknownTypeException(viewType)
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // A null title resource is passed on as an empty string instead of being looked up.
            holder.titleView.setTextOrHide((items[position] as Row.Header).title?.let { holder.root.context.getString(it) } ?: "")
        } else if (holder is ItemViewHolder) {
            (items[position] as Row.Item).let { item ->
                holder.run {
                    // A null icon is passed on as null rather than skipped, so every bind sets the
                    // start slot.
                    titleView.setStartDrawable(item.icon?.let { resources.resolveDrawable(it) })
                    titleView.text = item.title
                    titleView.setTextColor(resources.resolveColor(item.color))
                    // This sets the end drawable from the disclosure flag and keeps the start icon set
                    // above, so it must stay after setStartDrawable.
                    val drawables = titleView.compoundDrawablesRelative
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], if (item.disclosure) disclosureDrawable else null, drawables[3])
                }
            }
        } else if (holder is ItemLabelValueViewHolder) {
            (items[position] as Row.ItemLabelValue).let {
                holder.run {
                    // Label and value of an ItemLabelValue are always 0 and null.
                    labelView.text = null
                    valueView.text = null
                }
            }
        }
    }
}
