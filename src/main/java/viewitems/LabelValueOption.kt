package viewitems

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.ui.components.ActionViewHolder
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.UiText
import it.ixdevex.centoottantasette.ui.base.ViewItem

/**
 * A title with an optional value; the value is a string resource shown in its colour resource.
 * 0 stands for no value and no colour.
 */
class LabelValueOption(
    val title: String = "",
    @StringRes val valueRes: Int = 0,
    @ColorRes val color: Int = 0
) : ViewItem<ViewDataBinding>() {
    override val layoutRes = R.layout.view_wifi_text_value_item

    override fun bindTo(holder: ActionViewHolder) {
        holder.text(R.id.text_key, UiText(title))
        holder.text(R.id.text_value, if (valueRes != 0) UiText(valueRes) else null)
        if (color != 0) {
            holder.binding.root.findViewById<TextView>(R.id.text_value)
                ?.setTextColor(ContextCompat.getColor(holder.binding.root.context, color))
        }
    }
}
