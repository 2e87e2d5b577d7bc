/*
 * Shows a device list as a RecyclerView built from a sealed list of row kinds: an access-status
 * block, a count header, device rows, a wizard card, an empty-state message and spacers.
 * getItemViewType maps each Item subtype to an integer id, onCreateViewHolder builds the matching
 * holder for that id, and onBindViewHolder casts the item at the position back to the subtype that
 * id stands for. New lists go through ListAdapter, which uses ItemDiffCallback to work out row
 * changes. Clicks on device rows and wizard cards all lead to the single onItemClick callback
 * given to the constructor.
 */
package modem.devices.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader as AccessStatusData
import accessstatus.AccessStatusViewHolder
import app.helpers.inflateView
import app.helpers.resolveDrawable
import app.helpers.resolveLayeredDrawable
import app.helpers.setEndDrawable
import app.helpers.setStartDrawable
import app.helpers.setVisibleIf
import app.util.newSpacer
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.UnknownTypeException
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoClickListener
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusActionListener
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbDeviceClickListener

/**
 * onItemClick is handed to every click listener the adapter creates, so all row actions end in
 * this one callback.
 */
class DevicesListAdapter(
    val onItemClick: (String) -> Unit,
) : ListAdapter<DevicesListAdapter.Item, RecyclerView.ViewHolder>(ItemDiffCallback) {

    /**
     * Every subtype must have an id in getItemViewType and a holder in onCreateViewHolder, or
     * binding will cast to the wrong type.
     */
    sealed class Item {
        object Leading : Item()
        object Footer : Item()
        data class Header(
            @StringRes val titleFormat: Int,
            val connected: Int,
            val size: Int,
        ) : Item()

        object Wizard : Item()
        data class Empty(val typeDevice: DevicesModemViewModel.DevicesStatus) : Item()
        data class Device(
            @DrawableRes val imageRes: Int,
            @DrawableRes val imageOverlayRes: Int,
            val imageAlpha: Float,
            val mac: String,
            val name: String,
            val ip: String,
            @DrawableRes val statusImage: Int,
            val statusText: String,
            val is5gVisible: Boolean,
            val isGuest: Boolean,
            val isRepeaterMesh: Boolean,
            // Mesh tag
            @DrawableRes val meshTag: Int? = null,
            @DrawableRes val parentMeshTag: Int? = null,
            val hasSuggestion: Boolean,
            // Interfaccia WiFi
            val interfaceType: String,
            val isMlo: Boolean,
        ) : Item()

        data class AccessStatus(val data: AccessStatusData) : Item()
    }

    override fun getItemViewType(position: Int): Int {
        // Leading and Footer both fall through to id 3, so both are shown as the same spacer row.
        return when (val item = getItem(position)) {
            is Item.AccessStatus -> 0
            is Item.Header -> 1
            is Item.Device -> 2
            is Item.Footer -> 3
            is Item.Wizard -> 4
            is Item.Empty -> 5
            else -> 3
        }
    }

    /**
     * The ids here must match those returned by getItemViewType; an id not listed throws
     * UnknownTypeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> AccessStatusViewHolder(parent.context)
            1 -> HeaderViewHolder(parent.inflateView(R.layout.item_list_menu_header, false))
            2 -> DeviceViewHolder(parent.inflateView(R.layout.item_device_list, false))
            3 -> parent.newSpacer()
            4 -> WizardViewHolder(parent.inflateView(R.layout.item_device_wizard, false))
            5 -> EmptyViewHolder(parent.inflateView(R.layout.item_devices_modem_empty, false))
            else -> throw UnknownTypeException(viewType)
        }
    }

    /**
     * The casts below rely on getItemViewType having picked the holder from the same item, so a
     * holder always meets the subtype it was built for; spacer holders match no branch and get no
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The access-status row is handled first and returns early, so it never reaches the when
        // below.
        if (holder is AccessStatusViewHolder) {
            val item = getItem(position) as Item.AccessStatus
            holder.statusView.updateAccessStatus(item.data)
            return
        }
        when (holder) {
            is HeaderViewHolder -> {
                val item = getItem(position) as Item.Header
                // The format string gets the numbers in the order connected, then size; for
                // example, connected 3 and size 7 fill its first and second placeholders with 3
                // and 7.
                holder.headerText.text = holder.headerText.resources.getString(
                    item.titleFormat, item.connected, item.size
                )
            }
            is EmptyViewHolder -> {
                val item = getItem(position) as Item.Empty
                val typeDevice: DevicesModemViewModel.DevicesStatus = item.typeDevice
                holder.titleView.text = holder.titleView.context.getString(
                    when (typeDevice) {
                        DevicesModemViewModel.DevicesStatus.Connected -> R.string.modem_devices_no_item_connected_title
                        DevicesModemViewModel.DevicesStatus.All -> R.string.modem_devices_no_item_all_title
                        DevicesModemViewModel.DevicesStatus.Unknown -> R.string.modem_devices_no_item_unknown_title
                    }
                )
                // Only the Unknown status sets the message; for the others the view gets back the
                // text it had when the holder was created.
                if (typeDevice == DevicesModemViewModel.DevicesStatus.Unknown) {
                    holder.messageView.text = holder.messageView.context.getString(R.string.modem_devices_no_item_description)
                } else {
                    holder.messageView.text = holder.defaultMessage
                }
            }
            is DeviceViewHolder -> {
                val item = getItem(position) as Item.Device
                val repeaterMeshTag = holder.repeaterMeshTagView
                val meshTagView = holder.meshTagView
                val parentMeshTag = item.parentMeshTag
                val interfaceType = item.interfaceType
                val res = holder.itemView.resources
                // The listener is set again on each bind because holders are reused, and it must
                // refer to the item now in this row.
                holder.itemView.setOnClickListener(UsbDeviceClickListener(1, onItemClick, item))
                holder.deviceImage.let { img ->
                    img.setImageResource(item.imageRes)
                    img.alpha = item.imageAlpha
                }
                holder.nameView.text = item.name
                holder.ipView.text = item.ip
                holder.statusView.also {
                    it.text = item.statusText
                    it.setStartDrawable(res.resolveDrawable(item.statusImage))
                    // The MLO checks come first, so an MLO device on a "5" interface gets the MLO
                    // 5 GHz icon, not the plain one; an interface string with both "5" and "6"
                    // matches "5" first, and one with neither, such as "2.4", clears the icon.
                    it.setEndDrawable(
                        when {
                            item.isMlo && interfaceType.contains("5") -> res.resolveDrawable(R.drawable.ic_wifi_devices_mlo_5ghz)
                            item.isMlo && interfaceType.contains("6") -> res.resolveDrawable(R.drawable.ic_wifi_devices_mlo_6ghz)
                            interfaceType.contains("5") -> res.resolveDrawable(R.drawable.ic_wifi_devices_5ghz)
                            interfaceType.contains("6") -> res.resolveDrawable(R.drawable.ic_wifi_devices_6ghz)
                            else -> null
                        }
                    )
                }
                // Passing null for non-guests clears an icon that a reused holder may still show
                // from an earlier guest row.
                holder.guestView.setEndDrawable(
                    if (item.isGuest) res.resolveDrawable(R.drawable.ic_ospiti) else null
                )

                // This layered drawable replaces the image set from imageRes above, while the
                // alpha set there stays on the view.
                holder.deviceImage.setImageDrawable(
                    res.resolveLayeredDrawable(item.imageRes, item.imageOverlayRes)
                )
                holder.suggestionLabelView.setVisibleIf(item.hasSuggestion)
                val meshTag = item.meshTag
                // Every branch sets both tag views, either with an image or with null, so a reused
                // holder never keeps a tag from another device.
                if (meshTag != null) {
                    // For a repeater, its own tag goes in the repeater slot and the parent's tag,
                    // if any, in the main slot; other devices use only the main slot.
                    if (item.isRepeaterMesh) {
                        repeaterMeshTag.setImageResource(meshTag)
                        if (parentMeshTag != null) {
                            meshTagView.setImageResource(parentMeshTag)
                        } else meshTagView.setImageDrawable(null)
                    } else {
                        repeaterMeshTag.setImageDrawable(null)
                        meshTagView.setImageResource(meshTag)
                    }
                } else {
                    repeaterMeshTag.setImageDrawable(null)
                    meshTagView.setImageDrawable(null)
                }
            }
            is WizardViewHolder -> {
                val item = getItem(position) as Item.Wizard
                // The two cards are looked up by id on every bind, and each gets a listener that
                // leads to onItemClick.
                holder.cardView.findViewById<ConstraintLayout>(R.id.wizard_card_identification)
                    .setOnClickListener (InfoClickListener(onItemClick, 4))
                holder.cardView.findViewById<ConstraintLayout>(R.id.wizard_devices)
                    .setOnClickListener(LineStatusActionListener(onItemClick, 6))
            }
        }
    }

    /**
     * ListAdapter uses this to tell which rows were moved, changed, added or removed when a new
     * list is submitted.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<Item>() {
        /**
         * AccessStatus, Header and Device count as the same item only when all their fields are
         * equal, so a device whose fields change is treated as a different item, not as one whose
         * contents changed.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) =
            when {
                oldItem is Item.AccessStatus && newItem is Item.AccessStatus -> oldItem == newItem
                oldItem is Item.Header && newItem is Item.Header -> oldItem == newItem
                oldItem is Item.Device && newItem is Item.Device -> oldItem == newItem
                else -> false
            }

        /**
         * Uses equality: data classes compare their fields, and the object items are each one
         * instance.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }

    /**
     * The views are looked up once when the holder is made, so binding does not need to search the
     * layout again.
     */
    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deviceImage : ImageView = itemView.findViewById(R.id.device_image)
        val nameView: TextView = itemView.findViewById(R.id.device_name)
        val ipView: TextView = itemView.findViewById(R.id.device_ip)
        val statusView: TextView = itemView.findViewById(R.id.device_status)
        val guestView: TextView = itemView.findViewById(R.id.is_guest)
        val meshTagView: ImageView = itemView.findViewById(R.id.device_mesh_tag)
        val repeaterMeshTagView: ImageView = itemView.findViewById(R.id.repeater_mesh_tag)
        val suggestionLabelView: ImageView = itemView.findViewById(R.id.modem_device_suggest_label)
    }

    class WizardViewHolder(val cardView: View) : RecyclerView.ViewHolder(cardView)

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView : TextView = itemView.findViewById(R.id.empty_devices_title)
        val messageView : TextView = itemView.findViewById(R.id.empty_devices_message)
        /**
         * Read when the holder is made, before any bind changes the text, so it keeps the layout's
         * own message for the non-Unknown cases.
         */
        val defaultMessage: CharSequence = messageView.text
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Only the title text is bound; the rest of the header layout stays as it was inflated.
         */
        val headerText: TextView = view.findViewById(R.id.header_tv)
    }
}
