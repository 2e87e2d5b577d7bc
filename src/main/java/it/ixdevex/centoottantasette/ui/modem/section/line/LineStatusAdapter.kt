/*
 * Shows the line status list as headers, suggestions, label and value rows, rows with an image,
 * action rows and dividers. getItemViewType maps each sealed item subclass to a constant,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the holder back by
 * item type, so all three must change together. A tap on a row passes that row's label resource id
 * to onItemClick. List updates are diffed with LineStatusDiffCallback.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import androidx.databinding.DataBindingUtil
import app.databinding.ImageTextBaseBinding
import app.databinding.ImageTextBaseBinding as ItemLabelViewImgBinding

import app.helpers.getDrawableFromRes
import app.helpers.hide
import app.helpers.inflateView
import app.helpers.AppLauncher
import app.helpers.setEndDrawable
import app.helpers.setImageResourceOrHide
import app.helpers.show

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Suggestion
import it.ixdevex.centoottantasette.ui.base.UnknownTypeException

import util.ViewHolderFactory

/**
 * Adapter for the line status list.
 * Data diffing is calculated using [DiffUtil.ItemCallback].
 */
class LineStatusAdapter constructor(
    val onItemClick: (Int) -> Unit
) : ListAdapter<LineStatusAdapter.LineStatusItem, RecyclerView.ViewHolder>
    (
    LineStatusAdapter.LineStatusDiffCallback
) {

    /**
     * The when is exhaustive over the sealed class, so a new item type fails to compile here. It
     * still needs its own branch in onCreateViewHolder, or it throws UnknownTypeException.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is LineStatusItem.Header -> ITEM_TYPE_HEADER
        is LineStatusItem.Advice -> ITEM_TYPE_ADVICE
        is LineStatusItem.LabelValue -> ITEM_TYPE_LABEL_VALUE
        is LineStatusItem.LabelViewWithImage -> ITEM_TYPE_LABEL_VALUE_IMAGE
        is LineStatusItem.LabelAction -> ITEM_TYPE_LABEL_ACTION
        is LineStatusItem.Divider -> ITEM_TYPE_DIVIDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_TYPE_HEADER -> HeaderViewHolder(parent.inflateView(R.layout.item_list_menu_header, false))
        ITEM_TYPE_ADVICE -> SuggestionViewHolder(parent.inflateView(R.layout.item_suggestion, false))
        ITEM_TYPE_LABEL_VALUE -> LabelValueViewHolder(parent.inflateView(R.layout.item_label_value, false))

        ITEM_TYPE_LABEL_VALUE_IMAGE -> LabelViewWithImageViewHolder(
            DataBindingUtil.inflate<ImageTextBaseBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_label_view_img,
                parent,
                false
            )
        )

        ITEM_TYPE_LABEL_ACTION -> LabelActionViewHolder(parent.inflateView(R.layout.item_label_action, false))
        // Divider rows need no binding, so the holder from ViewHolderFactory is never touched in
        // onBindViewHolder.
        ITEM_TYPE_DIVIDER -> ViewHolderFactory.createHolder(parent)
        else -> throw UnknownTypeException(viewType)
    }

    /**
     * Each cast relies on the holder having been created for this item's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is LineStatusItem.Advice -> (holder as SuggestionViewHolder).run {
                icon.setImageResourceOrHide(item.suggestion.iconRes)
                text.setText(item.suggestion.text)
                // Holders are recycled, so the else branch must hide the disclosure and clear the
                // listener. Otherwise a suggestion without a link would keep the arrow and deep
                // link of an earlier row.
                if (item.suggestion.link.isNotEmpty()) {
                    disclosure.show()
                    itemView.setOnClickListener { AppLauncher.openDeepLink(it.context, item.suggestion.link) }
                } else {
                    disclosure.hide()
                    itemView.setOnClickListener(null)
                }
            }

            is LineStatusItem.Header -> (holder as HeaderViewHolder).apply {
                headerText.setText(item.title)
            }

            is LineStatusItem.LabelValue -> (holder as LabelValueViewHolder).apply {
                labelView.setText(item.label)
                valueView.setText(item.value)
                valueView.setEndDrawable(valueView.getDrawableFromRes(item.icon))
                itemView.setOnClickListener { onItemClick.invoke(item.label) }
            }

            is LineStatusItem.LabelViewWithImage -> (holder as LabelViewWithImageViewHolder).apply {
                labelView.setText(item.label)
                valueView.setText(item.value)
                valueView.setEndDrawable(valueView.getDrawableFromRes(item.icon))
                // The image comes from icon2, which for this item type defaults to the right
                // disclosure arrow.
                iconView.setImageResource(item.icon2)
                itemView.setOnClickListener { onItemClick.invoke(item.label) }
            }

            is LineStatusItem.LabelAction -> (holder as LabelActionViewHolder).apply {
                labelView.setText(item.label)
                valueView.setText(item.value)
                valueView.setEndDrawable(valueView.getDrawableFromRes(item.icon))
                // ItemClickListener with kind 0 casts onItemClick and the item back, so a tap
                // calls onItemClick with item.label, as the lambdas above do.
                itemView.setOnClickListener(ItemClickListener(0, onItemClick, item))
            }

            is LineStatusItem.Divider -> Unit
        }
    }

    /**
     * The views are looked up once, when the holder is created, and reused on every bind.
     */
    class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.suggestion_icon)
        val text: TextView = view.findViewById(R.id.suggestion_text)
        val disclosure: ImageView = view.findViewById(R.id.disclosure)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerText: TextView = view.findViewById(R.id.header_tv)
    }

    class LabelValueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelView: TextView = view.findViewById(R.id.item_label)
        val valueView: TextView = view.findViewById(R.id.item_value)
    }

    /**
     * Uses the data binding of item_label_view_img instead of findViewById, so the fields come
     * from the binding's generated views.
     */
    class LabelViewWithImageViewHolder(
        binding: ItemLabelViewImgBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val labelView: TextView = binding.titleText
        val valueView: TextView = binding.descText
        val iconView: ImageView = binding.icon
    }

    class LabelActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelView: TextView = view.findViewById(R.id.item_label_action)
        val valueView: TextView = view.findViewById(R.id.item_value_action)
    }

    /**
     * Rows refer to text by resource id: title and label are string resources, while value is text
     * that is already formatted.
     */
    sealed class LineStatusItem {
        data class Header(
            val title: Int
        ) : LineStatusItem()

        data class Advice(val suggestion: Suggestion) :
            LineStatusItem()

        data class LabelValue(
            val label: Int,
            val value: String,
            @DrawableRes val icon: Int = 0,
            @DrawableRes val icon2: Int = 0
        ) : LineStatusItem()

        data class LabelViewWithImage(
            val label: Int,
            val value: String,
            @DrawableRes val icon: Int,
            @DrawableRes val icon2: Int = R.drawable.ic_disclousure_right
        ) : LineStatusItem()

        data class LabelAction(
            val label: Int,
            val value: String,
            val color: Int? = null,
            @DrawableRes val icon: Int = R.drawable.ic_action,
            @DrawableRes val icon2: Int = 0
        ) : LineStatusItem()

        /** A line between two groups of rows. */
        object Divider : LineStatusItem()
    }

    /**
     * Only two Headers or two LabelValues can count as the same item, and only when they are fully
     * equal. Any other pair, including two equal LabelActions, counts as different. So a
     * LabelValue whose value changes from "10" to "20" is removed and inserted, not updated in
     * place.
     */
    object LineStatusDiffCallback : DiffUtil.ItemCallback<LineStatusItem>() {
        override fun areItemsTheSame(
            oldItem: LineStatusItem,
            newItem: LineStatusItem
        ) = when {
            oldItem is LineStatusItem.Header && newItem is LineStatusItem.Header -> oldItem == newItem
            oldItem is LineStatusItem.LabelValue && newItem is LineStatusItem.LabelValue -> oldItem == newItem
            else -> false
        }

        /**
         * Data class equality compares every field. Divider is an object, so two Dividers are
         * equal by identity.
         */
        override fun areContentsTheSame(oldItem: LineStatusItem, newItem: LineStatusItem) =
            oldItem == newItem
    }

    /**
     * These ids only need to be distinct, since they are used only between getItemViewType and
     * onCreateViewHolder.
     */
    companion object {
        private const val ITEM_TYPE_ADVICE = 0
        private const val ITEM_TYPE_HEADER = 1
        private const val ITEM_TYPE_LABEL_VALUE = 2
        private const val ITEM_TYPE_LABEL_VALUE_IMAGE = 3
        private const val ITEM_TYPE_LABEL_ACTION = 4
        private const val ITEM_TYPE_DIVIDER = 5
    }
}
