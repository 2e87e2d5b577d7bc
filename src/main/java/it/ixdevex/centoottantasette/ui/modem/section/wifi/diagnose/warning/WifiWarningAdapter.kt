/*
 * Shows Wi-Fi warnings in a RecyclerView, with position 0 drawn from the header layout and every
 * later position from the item layout. Rows come from BaseListAdapter's items list, and the
 * listener is passed on to that base class. WifiWarningBuilder puts the Header first, which keeps
 * the item cast in bindItem valid.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning

import app.ui.components.BaseListAdapter
import app.ui.components.ValueCallback2
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.helpers.hide
import app.helpers.inflateView
import app.helpers.setVisibleIf
import app.helpers.show
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.UnknownTypeException

class WifiWarningAdapter(listener: ValueCallback2<WifiWarning>) :
    BaseListAdapter<WifiWarningAdapter.WifiWarning, RecyclerView.ViewHolder>(listener) {
    /**
     * View type depends only on position, not on the item's class, so the list must hold Header at
     * index 0 and Item everywhere else.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            0 -> HeaderViewHolder(group.inflateView(R.layout.item_wifi_warning_header, false))
            1 -> ItemViewHolder(group.inflateView(R.layout.item_wifi_warning, false))
            else -> throw UnknownTypeException(i)
        }
    }

    /**
     * Header rows are disabled. Item rows show their icon only when iconId is non-null, and become
     * enabled with a visible arrow only when the link is non-empty. For example, Item(null, "msg",
     * "") shows neither an icon nor an arrow.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.headerMain.isEnabled = false
        } else if (holder is ItemViewHolder) {
            var item = items[position] as WifiWarning.Item
            holder.message.text = item.message
            item.iconId?.let { iconId ->
                holder.icon.show()
                holder.icon.setImageResource(iconId)
            } ?: run {
                holder.icon.hide()
            }
            val hasLink = item.link.count() > 0
            holder.container.isEnabled = hasLink
            holder.arrow.setVisibleIf(hasLink)
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerMain: LinearLayout

        init {
            headerMain = itemView.findViewById(R.id.warning_header_main)
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView
        val message: TextView
        val arrow: ImageView
        val container: LinearLayout

        init {
            icon = itemView.findViewById(R.id.warning_img)
            message = itemView.findViewById(R.id.warning_text)
            arrow = itemView.findViewById(R.id.warning_arrow)
            container = itemView.findViewById(R.id.warning_main)
        }
    }

    /**
     * Header carries no data. Item holds an optional drawable, the already formatted message, and
     * a link that may be empty.
     */
    sealed class WifiWarning {
        object Header : WifiWarning()
        data class Item(@DrawableRes val iconId : Int?, val message: String, val link: String) : WifiWarning()

    }
}
