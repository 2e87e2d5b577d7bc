package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.view.View

import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding

import app.databinding.BaseBannerBinding
import app.databinding.BaseNoSuggestBinding
import app.databinding.BaseWarningBinding
import app.databinding.BaseWifiPlusIntroBinding
import app.databinding.AbstractBannerBinding
import app.databinding.AbstractDeviceButtonBinding
import app.databinding.AbstractDeviceItemBinding
import app.databinding.ConstantBinding
import app.databinding.DeviceDescBaseBinding
import app.databinding.DeviceLottieBindingBase
import app.databinding.HeaderBinding
import app.databinding.IconRowBinding
import app.databinding.ImageCardBindingBase
import app.databinding.InfoRowBinding
import app.databinding.KeyValueBinding
import app.databinding.LottieTextBinding
import app.databinding.ListRowBinding
import app.databinding.RowBinding
import app.databinding.SingleTextBinding
import app.databinding.TitleDescriptionBinding
import app.databinding.WizardTextBinding

import app.helpers.resolveColor
import app.helpers.setImageResourceOrClear
import app.helpers.setTextOrHide
import app.helpers.setVisibleIf

import app.ui.components.ActionViewHolder
import app.ui.components.AdapterItem
import app.ui.components.TextProvider

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

import app.helpers.bindTo

/**
 * fornisce gli elementi da usare nell'adapter
 */
sealed class ImproveViewItem<T : ViewDataBinding> : AdapterItem<T>() {

   /** Binds this row to its holder; the adapter calls it through [bindTo]. */
   abstract fun bind(holder: ActionViewHolder)

   override fun bindTo(holder: ActionViewHolder) = bind(holder)

   /**
    * elemento contenente un titolo ma nessuna azione
    * @property title titolo da usare
    */
   class MenuHeaderItem(
      /** titolo da usare */
      val title: TextProvider = TextProvider.EMPTY
   ) : ImproveViewItem<HeaderBinding>() {

      override val layoutRes = R.layout.item_list_menu_header
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as HeaderBinding) {
            // The title is bound first; the visibility check below compares the provider itself
            // with TextProvider.EMPTY, not the resolved text.
            headerText.bindTo(title)
            // l'intestazione è visibile solo se il titolo non è vuoto
            headerText.setVisibleIf(title != TextProvider.EMPTY)
         }
      }
   }

   /**
    * elemento contenente un titolo ma nessuna azione
    * @property title titolo da usare
    */
   class TopMenuHeaderItem(
      /** titolo da usare */
      val title: TextProvider = TextProvider.EMPTY
   ) : ImproveViewItem<WizardTextBinding>() {

      override val layoutRes = R.layout.item_list_menu_header_top
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as WizardTextBinding) {
            textView.bindTo(title)
            // l'intestazione è visibile solo se il titolo non è vuoto
            textView.setVisibleIf(title != TextProvider.EMPTY)
         }
      }
   }

   /**
    * elemento contenente il banner con titolo, icona e action
    * @property title titolo da usare
    * @property action azione da eseguire al tocco.
    *  usata solo se showArrow è true
    * @property showArrow se true rende l'elemento cliccabile e mostra la freccia
    */
   class MaintenanceTitleItem(
      val title: TextProvider, val action: Action.Generic, private val showArrow: Boolean
   ) : ImproveViewItem<IconRowBinding>() {
      /** icona associata alla action */
      val iconRes: Int? = R.drawable.ic_default_status_info

      override val layoutRes = R.layout.view_common_title_maintenance
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as IconRowBinding) {
            labelView.bindTo(title)
            iconView.setImageResourceOrClear(iconRes)
            // The action is used only when showArrow is true. The arrow and the click handler are
            // always enabled together, so a visible arrow always means a tappable row.
            if (showArrow) {
               holder.setClickAction(container, action)
            } else {
               container.setOnClickListener(null)
               container.isClickable = false
            }
            secondaryIcon.setVisibleIf(showArrow)
         }
      }
   }

   /**
    * elemento contenente titolo e descrizione
    * @property title titolo da usare
    * @property description descrizione da usare
    */
   class GreyIconDescItem(
      val title: TextProvider, val description: TextProvider
   ) : ImproveViewItem<TitleDescriptionBinding>() {
      override val layoutRes = R.layout.view_common_title_grey_icon_desc
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as TitleDescriptionBinding) {
            title.bindTo(this@GreyIconDescItem.title)
            description.bindTo(this@GreyIconDescItem.description)
         }
      }
   }

   /**
    * elemento contenente titolo, descrizione e icone
    * @property leftIconRes icona sinistra da usare
    * @property title titolo da usare
    * @property description descrizione da usare
    * @property iconRes icona da usare, se null l'icona non è visibile
    */
   class IconDescItem(
      val leftIconRes: Int?, private val iconRes: Int?, val title: TextProvider, val description: TextProvider
   ) : ImproveViewItem<ListRowBinding>() {
      override val layoutRes = R.layout.view_common_title_icon_desc
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as ListRowBinding) {
            titleText.bindTo(title)
            descriptionText.bindTo(description)
            // INVISIBLE rather than GONE keeps the icon's space, so title and description stay
            // aligned whether or not an icon is present.
            rowImage.visibility = if (iconRes == null) {
               View.INVISIBLE
            } else {
               // The image is set inside the branch, so it is only loaded when the icon will be
               // shown. The block's value, VISIBLE, is assigned only after the resource is in
               // place.
               rowImage.setImageResource(iconRes)
               View.VISIBLE
            }
            rowImageLeft.setImageResourceOrClear(leftIconRes)
         }
      }
   }

   /**
    * elemento da usare quando non si un valore preciso ma un generico "sto lavorando"
    */
   class PollingItem(val text: TextProvider) : ImproveViewItem<LottieTextBinding>() {
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as LottieTextBinding) {
            testText.bindTo(text)
         }
      }

      override val layoutRes = R.layout.item_improve_optimize_polling
   }

   /**
    * elemento da usare quando il test è andato a buon fine
    */
   class ResultOkItem(val description: TextProvider) : ImproveViewItem<DeviceDescBaseBinding>() {
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as DeviceDescBaseBinding) {
            titleText.bindTo(description)
         }
      }

      override val layoutRes = R.layout.item_improve_optimize_result_ok
   }

   /**
    * elemento da usare quando il test che ha un warning
    */
   class ResultWarningItem(val action: Action.ShowPopup) : ImproveViewItem<DeviceLottieBindingBase>() {
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as DeviceLottieBindingBase) {
            // Tapping the start command opens the warning popup rather than starting a test again.
            holder.setClickAction(startButton, action)
         }
      }

      override val layoutRes = R.layout.item_improve_optimize_result_warning
   }

   /**
    * elemento da usare come bottone per startare il test
    */
   class StartItem(val action: Action.Generic) : ImproveViewItem<AbstractDeviceButtonBinding>() {
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as AbstractDeviceButtonBinding) {
            holder.setClickAction(button, action)
         }
      }

      override val layoutRes = R.layout.item_improve_optimize_start
   }

   /**
    * elemento con titolo e icona con info generiche sul WiFi
    */
   class IconTitleDescItem(
      val title: TextProvider, val description: TextProvider, action: Action.OpenLink?
   ) : ImproveViewItem<InfoRowBinding>() {
      val iconRes: Int = R.drawable.ic_wifi_plus_suggest
      /**
       * The link action is widened to a nullable Action. Null means the row has no action, and
       * bind then handles that case explicitly.
       */
      val action: Action? = action

      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as InfoRowBinding) {
            val context = root.context
            rowImage.setImageResourceOrClear(iconRes)

            titleText.bindTo(title)
            // The description is resolved with the row's own context so that setTextOrHide can
            // hide the view based on the final text.
            descText.setTextOrHide(description.resolve(context))
            // The disclaimer icon shows exactly when there is a link to open, which keeps it in
            // step with whether the row reacts to touch.
            disclaimerImage.setVisibleIf(action != null)
            if (action != null) {
               holder.setClickAction(rowLayout, action)
            } else {
               // Clearing the listener must come before clearing the flag: Android's
               // setOnClickListener turns clickable back on even for null, so the reverse order
               // would leave the row clickable with no action.
               rowLayout.setOnClickListener(null)
               rowLayout.isClickable = false
            }
         }
      }

      override val layoutRes = R.layout.view_common_icon_title_desc
   }

   /**
    * elemento che un titolo e un valore con una specifica colorazione del valore
    */
   class TextValueColorItem(
      val key : TextProvider, val value : TextProvider, val colorRes: Int
   ) : ImproveViewItem<KeyValueBinding>() {
      override val layoutRes = R.layout.view_wifi_text_value_item
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as KeyValueBinding) {
            keyText.bindTo(key)
            valueText.bindTo(value)
            // colorRes is a colour resource id, not a colour value, so it is resolved against the
            // view's resources before being applied.
            valueText.setTextColor(valueText.resources.resolveColor(colorRes))
         }
      }
   }

   /**
    * elemento da usare quando si un valore preciso
    * @property text valore da stampare
    */
   class TextItem(val text: TextProvider) : ImproveViewItem<SingleTextBinding>() {
      override val layoutRes = R.layout.item_text_no_bg
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as SingleTextBinding) {
            titleText.bindTo(text)
         }
      }
   }

   /**
    * elemento con titolo e valore
    * @property key chiave da usare
    * @property value valore da usare
    */
   class TextValueItem(val key: TextProvider, val value: TextProvider) : ImproveViewItem<KeyValueBinding>() {
      /**
       * Uses the same layout and binding as TextValueColorItem, but sets only the key and the
       * value text.
       */
      override val layoutRes = R.layout.view_wifi_text_value_item
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as KeyValueBinding) {
            keyText.bindTo(key)
            valueText.bindTo(value)
         }
      }
   }

   /**
    * elemento che mostra il device ed un valore, oltre ad eseguire l'azione
    */
   class SuggestDeviceItem(
      private val iconRes: Int?,
      private val deviceName: TextProvider,
      private val value: TextProvider,
      action: Action.OpenFragment
   ) : ImproveViewItem<AbstractDeviceItemBinding>() {
      /**
       * The constructor only accepts a fragment-opening action, but it is stored as a plain Action
       * for setClickAction.
       */
      private val action: Action = action

      override val layoutRes = R.layout.item_improve_suggest_device
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as AbstractDeviceItemBinding) {
            icon.setImageResourceOrClear(iconRes)
            nameText.bindTo(deviceName)
            valueText.bindTo(value)
            // The whole row, not just the icon or value, triggers the fragment action.
            holder.setClickAction(container, action)
         }
      }
   }

   /**
    * elemento che mostra il titolo ed una icona ed esegue una azione al tocco
    * @property iconRes icona da usare è resource Android
    * @property title titolo da usare
    * @property action azione da eseguire al tocco
    * @property badge scritta da mettere al lato opposto
    */
   class TitleActionItem(
      val iconRes: Int?,
      val title: TextProvider,
      val action: Action,
      val badge: TextProvider = TextProvider.EMPTY
   ) : ImproveViewItem<RowBinding>() {

      /**
       * A three-argument call with an Action.Generic resolves to this constructor as the more
       * specific overload. The result is the same as the primary constructor with its default
       * empty badge.
       */
      constructor(iconRes: Int?, title: TextProvider, action: Action.Generic) : this(
         iconRes, title, action, TextProvider.EMPTY)

      override val layoutRes = R.layout.view_common_title_action

      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as RowBinding) {
            val context = root.context
            titleText.bindTo(title)
            rowImage.setImageResourceOrClear(iconRes)
            // The badge is resolved with the row's context before setTextOrHide decides whether to
            // show it.
            descText.setTextOrHide(badge.resolve(context))
            holder.setClickAction(rowLayout, action)
         }
      }

   }

   /**
    * widget che mostra un icona e un testo che rappresenta un avviso
    * @property warningText testo da usare
    */
   class WifiWarningItem(val warningText: TextProvider) : ImproveViewItem<BaseWarningBinding>() {
      override val layoutRes = R.layout.item_wifi_warning
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as BaseWarningBinding) {
            // This warning has no action, so the icon is cleared, the arrow is hidden and no click
            // action is set.
            warningImage.setImageResourceOrClear(null)
            // The qualified receiver is needed because inside with() the binding's own warningText
            // view shadows this property, and an unqualified name would bind the view to itself.
            warningText.bindTo(this@WifiWarningItem.warningText)
            warningArrow.setVisibleIf(false)
         }
      }
   }

   /**
    * elemento che contienе una icona grande ed una descrizione al di sotto
    * @property iconRes icona da usare è resource Android
    * @property description descrizione da usare
    */
   class IconBigCenterItem(
      private val iconRes: Int, private val description: TextProvider
   ) : ImproveViewItem<AbstractBannerBinding>() {
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as AbstractBannerBinding) {
            val context = root.context
            // iconRes is not nullable, so the image is set directly with no clear fallback.
            image.setImageResource(iconRes)
            // The description is resolved here so that an item can leave it out and let
            // setTextOrHide hide the text view.
            descText.setTextOrHide(description.resolve(context))
         }
      }

      override val layoutRes = R.layout.view_common_icon_big_center
   }

   /**
    * intro della sezione WiFi+
    * @property title titolo da usare
    * @property description descrizione da usare
    */
   class WifiPlusIntroItem(
      val title: TextProvider, val description: TextProvider
   ) : ImproveViewItem<BaseWifiPlusIntroBinding>() {
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as BaseWifiPlusIntroBinding) {
            titleText.bindTo(title)
            descText.bindTo(description)
         }
      }

      override val layoutRes = R.layout.view_common_wifi_plus_intro
   }

   /**
    * elemento con titolo, descrizione ed azione relativo al prodotto wifi+
    */
   class WifiPlusDescItem(
      private val title: TextProvider, private val description: TextProvider, private val action: Action.OpenLink
   ) : ImproveViewItem<BaseBannerBinding>() {
      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as BaseBannerBinding) {
            titleText.bindTo(title)
            descText.bindTo(description)
            holder.setClickAction(bannerLayout, action)
         }
      }

      override val layoutRes = R.layout.view_common_wifi_plus_desc
   }

   /**
    * info mostrato quando non ci sono suggerimenti del WiFi+
    * @property text testo da mettere
    */
   class WifiPlusSuggestInfoItem(private val text: TextProvider) : ImproveViewItem<BaseNoSuggestBinding>() {
      /**
       * Fixed illustration shown with the no-suggestions text, the same for every instance.
       */
      @DrawableRes
      val imageRes: Int = R.drawable.wifi_tips_not_found_info_img

      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as BaseNoSuggestBinding) {
            noSuggestText.bindTo(text)
            noSuggestImage.setImageResource(imageRes)
         }
      }

      override val layoutRes = R.layout.view_wifi_plus_suggest_info
   }

   /**
    * elemento che solleva dalla noia di aggiungere un layout ad hoc per aggiungere
    * uno spazio vuoto
    */
   class SpaceItem : ImproveViewItem<ConstantBinding>() {
      override val layoutRes = R.layout.item_space_vertical
      /**
       * The layout alone provides the vertical gap, so there is nothing to bind.
       */
      override fun bind(holder: ActionViewHolder) = Unit
   }

   /**
    * intro della sezione suggerimenti
    */
   class WifiPlusSuggestionItem : ImproveViewItem<ImageCardBindingBase>() {

      /**
       * Fixed logo that is the only content of this intro card.
       */
      @DrawableRes
      private val imageRes = R.drawable.wifi_plus_logo_suggerimenti

      override fun bind(holder: ActionViewHolder) {
         with(holder.binding as ImageCardBindingBase) {
            image.setImageResource(imageRes)
         }
      }

      override val layoutRes = R.layout.view_suggestion_wifi_plus_intro
   }
}
