package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import app.ui.components.ActionViewHolder
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action as UiAction
import it.ixdevex.centoottantasette.ui.base.UiText
import it.ixdevex.centoottantasette.ui.base.ViewItem

/** The rows of the Wi-Fi suggestions screen. */
sealed class SuggestItem : ViewItem<ViewDataBinding>() {

    class Spacer : SuggestItem() {
        override val layoutRes = R.layout.item_space_vertical
        override fun bindTo(holder: ActionViewHolder) {}
    }

    class Icon(@DrawableRes val iconRes: Int, val text: UiText) : SuggestItem() {
        override val layoutRes = R.layout.view_common_icon_center
        override fun bindTo(holder: ActionViewHolder) {
            holder.image(R.id.banner_image, iconRes)
            holder.text(R.id.desc_text, text)
        }
    }

    class Divider : SuggestItem() {
        override val layoutRes = R.layout.item_space_vertical
        override fun bindTo(holder: ActionViewHolder) {}
    }

    class Header(val title: UiText) : SuggestItem() {
        override val layoutRes = R.layout.item_list_menu_header
        override fun bindTo(holder: ActionViewHolder) = holder.text(R.id.header_tv, title)
    }

    /** The suggestion's text; with a link, a tap opens it. */
    class Link(val title: UiText, val description: UiText, val action: UiAction.OpenLink?) : SuggestItem() {
        override val layoutRes = R.layout.view_common_title_grey_icon_desc
        override fun bindTo(holder: ActionViewHolder) {
            holder.text(R.id.title_text, title)
            holder.text(R.id.desc_text, description)
            holder.setClickAction(holder.binding.root, action)
        }
    }

    class Timestamp(val label: UiText, val timestamp: UiText) : SuggestItem() {
        override val layoutRes = R.layout.view_wifi_text_value_item
        override fun bindTo(holder: ActionViewHolder) {
            holder.text(R.id.text_key, label)
            holder.text(R.id.text_value, timestamp)
        }
    }

    class Label(val text: UiText) : SuggestItem() {
        override val layoutRes = R.layout.item_text_no_bg
        override fun bindTo(holder: ActionViewHolder) = holder.text(R.id.item_text, text)
    }

    /** A device that the suggestion would help, with its expected gain; a tap opens its detail. */
    class Device(@DrawableRes val deviceIcon: Int, val name: UiText, val impact: UiText, val action: UiAction?) : SuggestItem() {
        override val layoutRes = R.layout.view_common_title_icon_desc
        override fun bindTo(holder: ActionViewHolder) {
            holder.image(R.id.row_image_left, deviceIcon)
            holder.image(R.id.row_image, null)
            holder.text(R.id.title_text, name)
            holder.text(R.id.desc_text, impact)
            holder.setClickAction(holder.binding.root, action)
        }
    }

    class Footer : SuggestItem() {
        override val layoutRes = R.layout.item_space_vertical
        override fun bindTo(holder: ActionViewHolder) {}
    }
}
