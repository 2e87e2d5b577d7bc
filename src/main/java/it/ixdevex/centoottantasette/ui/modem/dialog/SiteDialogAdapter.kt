package it.ixdevex.centoottantasette.ui.modem.dialog

import it.ixdevex.centoottantasette.model.modem.ReminderObject
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.components.ValueCallback2
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.Devices

/**
 * The options of SiteDialogFragment: the suggestions it is given (a reminder: the memo delays; a room: the rooms too), with the current selection in
 * bold (and added first when it is not among them). A tap hands the option to [listener].
 */
class SiteDialogAdapter(
    val type: ListType,
    selected: String,
    suggestions: List<String>,
    val listener: ValueCallback2<Item>
) : RecyclerView.Adapter<SiteDialogAdapter.Holder>() {

    enum class ListType { TYPE_SITE, TYPE_DEVICE, TYPE_LINK, TYPE_REMINDER }

    sealed class Item(val text: String)

    class Option(text: String, val selected: Boolean) : Item(text)

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** A reminder is picked among the memo delays (ReminderObject.HOURS), a room among Devices.LOCATIONS; the other lists offer the suggestions. */
    private val choices: List<String> = when (type) {
        ListType.TYPE_REMINDER -> ReminderObject.HOURS
        ListType.TYPE_SITE -> suggestions + Devices.LOCATIONS.filter { it !in suggestions }
        else -> suggestions
    }

    private val options: List<Option> =
        (if (selected.isEmpty() || selected in choices) choices else listOf(selected) + choices)
            .map { Option(it, it == selected) }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_site_dialog_option, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        holder.textView.text = option.text
        holder.textView.setTypeface(null, if (option.selected) Typeface.BOLD else Typeface.NORMAL)
        holder.textView.setOnClickListener(DialogActionClickListener(0, this, option))
    }
}
