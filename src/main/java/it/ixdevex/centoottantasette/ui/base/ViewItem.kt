package it.ixdevex.centoottantasette.ui.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.helpers.setTextOrHide
import app.helpers.setVisibleIf
import app.ui.components.ActionViewHolder
import app.ui.components.AdapterItem
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action as UiAction

/**
 * A row of the screens' grouped lists: it names its layout and fills the views of that layout by
 * their ids. The rows of the modem improve screen are nested here.
 */
abstract class ViewItem<T : ViewDataBinding> : AdapterItem<T>() {

    /** Shows the resolved text in the TextView with this id, or hides it when empty. */
    protected fun ActionViewHolder.text(@IdRes id: Int, value: UiText?) {
        binding.root.findViewById<TextView>(id)?.setTextOrHide(value?.resolve(binding.root.context))
    }

    /** Shows the image in the ImageView with this id, or hides it when null. */
    protected fun ActionViewHolder.image(@IdRes id: Int, @DrawableRes res: Int?) {
        binding.root.findViewById<ImageView>(id)?.let { view ->
            if (res != null) view.setImageResource(res)
            view.setVisibleIf(res != null)
        }
    }

    protected fun ActionViewHolder.visible(@IdRes id: Int, visible: Boolean) {
        binding.root.findViewById<View>(id)?.setVisibleIf(visible)
    }

    /** The title and message at the top of the screen. */
    class Header(val title: UiText, val message: UiText) : ViewItem<ViewDataBinding>() {
        override val layoutRes = R.layout.view_common_title_grey_icon_desc
        override fun bindTo(holder: ActionViewHolder) {
            holder.text(R.id.title_text, title)
            holder.text(R.id.desc_text, message)
        }
    }

    /** The commercial offer card; a tap runs its action. */
    class Offer(val title: UiText, val description: UiText, val action: UiAction) : ViewItem<ViewDataBinding>() {
        override val layoutRes = R.layout.view_common_title_icon_desc
        override fun bindTo(holder: ActionViewHolder) {
            holder.image(R.id.row_image_left, null)
            holder.image(R.id.row_image, R.drawable.ic_disclousure_right)
            holder.text(R.id.title_text, title)
            holder.text(R.id.desc_text, description)
            holder.setClickAction(holder.binding.root, action)
        }
    }

    /** The agent's status, shown in the colour that tells its state. */
    class AcotelStatus(val title: UiText, val status: UiText, @ColorRes val statusColor: Int) : ViewItem<ViewDataBinding>() {
        override val layoutRes = R.layout.view_wifi_text_value_item
        override fun bindTo(holder: ActionViewHolder) {
            holder.text(R.id.text_key, title)
            holder.text(R.id.text_value, status)
            holder.binding.root.findViewById<TextView>(R.id.text_value)
                ?.setTextColor(ContextCompat.getColor(holder.binding.root.context, statusColor))
        }
    }

    /** A row with an icon, a title and an optional badge; a tap runs its action. */
    class Action(
        @DrawableRes val iconRes: Int,
        val title: UiText,
        val action: UiAction,
        val badge: UiText = UiText("")
    ) : ViewItem<ViewDataBinding>() {
        override val layoutRes = R.layout.view_common_title_action
        override fun bindTo(holder: ActionViewHolder) {
            holder.image(R.id.row_image, iconRes)
            holder.text(R.id.title_text, title)
            holder.text(R.id.badge_image, badge)
            holder.setClickAction(holder.binding.root, action)
        }
    }

    /** Empty space between two groups of rows. */
    class Divider : ViewItem<ViewDataBinding>() {
        override val layoutRes = R.layout.item_space_vertical
        override fun bindTo(holder: ActionViewHolder) {}
    }

    /** A notice; with showArrow the row shows its arrow and a tap runs its action. */
    class Alert(val text: UiText, val action: UiAction, val showArrow: Boolean) : ViewItem<ViewDataBinding>() {
        override val layoutRes = R.layout.item_wifi_warning
        override fun bindTo(holder: ActionViewHolder) {
            holder.text(R.id.warning_text, text)
            holder.visible(R.id.warning_arrow, showArrow)
            if (showArrow) holder.setClickAction(holder.binding.root, action)
        }
    }
}
