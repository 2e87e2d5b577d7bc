package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import app.ui.components.ActionViewHolder
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action as UiAction
import it.ixdevex.centoottantasette.ui.base.UiText
import it.ixdevex.centoottantasette.ui.base.ViewItem

/** The rows of the local Wi-Fi optimization screen. */
sealed class ImproveOptimizeItem : ViewItem<ViewDataBinding>() {

    /** The picture at the top of the screen. */
    class Header : ImproveOptimizeItem() {
        override val layoutRes = R.layout.view_common_icon_center
        override fun bindTo(holder: ActionViewHolder) {
            holder.image(R.id.banner_image, R.drawable.ic_improve_wifi)
            holder.text(R.id.desc_text, null)
        }
    }

    class Title(val title: UiText) : ImproveOptimizeItem() {
        override val layoutRes = R.layout.item_text_bold
        override fun bindTo(holder: ActionViewHolder) = holder.text(R.id.item_text, title)
    }

    /** The running test or optimization, with its message. */
    class Progress(val message: UiText) : ImproveOptimizeItem() {
        override val layoutRes = R.layout.item_improve_optimize_polling
        override fun bindTo(holder: ActionViewHolder) = holder.text(R.id.test_text, message)
    }

    /** The result that needs nothing more from the user. */
    class Message(val message: UiText) : ImproveOptimizeItem() {
        override val layoutRes = R.layout.item_improve_optimize_result_ok
        override fun bindTo(holder: ActionViewHolder) = holder.text(R.id.desc_text, message)
    }

    /** The result with problems found; its button opens the popup that offers to fix them. */
    class PopupTrigger(val action: UiAction.ShowPopup) : ImproveOptimizeItem() {
        override val layoutRes = R.layout.item_improve_optimize_result_warning
        override fun bindTo(holder: ActionViewHolder) {
            holder.binding.root.findViewById<android.view.View>(R.id.start_command)
                ?.let { holder.setClickAction(it, action) }
        }
    }

    class Divider : ImproveOptimizeItem() {
        override val layoutRes = R.layout.item_space_vertical
        override fun bindTo(holder: ActionViewHolder) {}
    }

    class IconRow(
        @DrawableRes val leftIconRes: Int?,
        @DrawableRes val iconRes: Int?,
        val title: UiText,
        val description: UiText
    ) : ImproveOptimizeItem() {
        override val layoutRes = R.layout.view_common_title_icon_desc
        override fun bindTo(holder: ActionViewHolder) {
            holder.image(R.id.row_image_left, leftIconRes)
            holder.image(R.id.row_image, iconRes)
            holder.text(R.id.title_text, title)
            holder.text(R.id.desc_text, description)
        }
    }

    class TextRow(val title: UiText, val description: UiText) : ImproveOptimizeItem() {
        override val layoutRes = R.layout.view_common_title_grey_icon_desc
        override fun bindTo(holder: ActionViewHolder) {
            holder.text(R.id.title_text, title)
            holder.text(R.id.desc_text, description)
        }
    }

    /** The button that starts the test; a tap runs its action. */
    class ActionButton(val action: UiAction.Generic) : ImproveOptimizeItem() {
        override val layoutRes = R.layout.item_improve_optimize_start
        override fun bindTo(holder: ActionViewHolder) = holder.setClickAction(holder.binding.root.findViewById(R.id.start_command), action)
    }
}
