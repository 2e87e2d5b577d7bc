package it.ixdevex.centoottantasette.ui.modem.section.samba

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.browse.BrowserItem
import app.ui.components.ValueCallback2
import it.ixdevex.centoottantasette.model.ui.Action

/**
 * The rows of the modem's USB share (folders and files, from SambaBrowserViewModel); a tap hands
 * the row's Samba action to [listener].
 */
class SambaBrowserAdapter(
    private val items: ArrayList<Any>,
    private val listener: ValueCallback2<Action>
) : RecyclerView.Adapter<SambaBrowserAdapter.Holder>() {

    class Holder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    private val rows: List<BrowserItem> = items.filterIsInstance<BrowserItem>()

    override fun getItemCount(): Int = rows.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The browser's list is a plain vertical one.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = rows[position]
        val row: View = item.createView(holder.container.context)
        holder.container.removeAllViews()
        holder.container.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setOnClickListener { listener.accept(item.getAction()) }
    }
}
