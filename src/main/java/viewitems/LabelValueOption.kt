package viewitems

import android.content.res.ColorStateList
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
        val valueView = holder.binding.root.findViewById<TextView>(R.id.text_value)
        if (valueView != null) {
            val defaultColors = valueView.getTag(R.id.text_value) as? ColorStateList
                ?: valueView.textColors.also { valueView.setTag(R.id.text_value, it) }
            if (color != 0) {
                valueView.setTextColor(ContextCompat.getColor(holder.binding.root.context, color))
            } else {
                valueView.setTextColor(defaultColors)
            }
        }
    }
}
