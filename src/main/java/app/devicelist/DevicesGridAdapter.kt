/*
 * Turns a list of sealed Item values into the mixed rows of a RecyclerView grid: access status, a
 * room map, plain and warning headers, devices, placeholders, spacers, a wizard card and an
 * empty-state message. getItemViewType gives each Item subtype an integer code, and
 * onCreateViewHolder turns that code into the matching holder. onBindViewHolder picks its branch
 * by holder class and casts the item at the same position back to the subtype it expects, so these
 * three mappings must stay in step. Click handlers created during binding forward to the
 * constructor's listener, each with its own numeric code, and DiffCallback lets ListAdapter work
 * out the changes when a new list is submitted.
 */
package app.devicelist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import accessstatus.AccessStatusViewHolder
import app.helpers.DataUtils
import app.helpers.hide
import app.helpers.inflateView
import app.helpers.resolveLayeredDrawable
import app.helpers.setStartDrawable
import app.helpers.setTopDrawable
import app.helpers.setVisibleIf
import app.helpers.show
import app.modem.wizard.ModemClickListener
import app.tracking.TrackInfo
import app.util.ComponentFactory
import app.util.newSpacer
import coverage.map.CoverageMapData
import androidx.core.content.ContextCompat
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.UnknownTypeException
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView
import it.ixdevex.centoottantasette.ui.main.NavigationRunnable
import it.ixdevex.centoottantasette.ui.modem.dialog.DialogClickListener
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.info.SettingsClickListener
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaClickListener
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupClickListener

/**
 * listener is handed to every click handler built in onBindViewHolder, paired with a different
 * integer code for each control.
 */
class DevicesGridAdapter(val listener: (String) -> Unit) :
        ListAdapter<DevicesGridAdapter.Item, RecyclerView.ViewHolder>(DiffCallback) {
    /**
     * The codes do not follow declaration order: WarningHeader uses 8 although it is declared
     * before Device (3). The when covers the sealed class exhaustively, so a new Item subtype will
     * not compile until it gets a code here and a matching case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.AccessStatus -> 0
            is Item.Map -> 1
            is Item.Header -> 2
            is Item.WarningHeader -> 8
            is Item.Device -> 3
            is Item.Placeholder -> 4
            is Item.Spacer -> 5
            is Item.Wizard -> 6
            is Item.EmptyDevices -> 7
        }
    }

    /**
     * Placeholder (DeviceGridHolder) and Spacer holders have no branch, so they keep their layout
     * exactly as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AccessStatusViewHolder -> {
                // The cast holds because view type 0 is the only one that creates an
                // AccessStatusViewHolder.
                val item = getItem(position) as Item.AccessStatus

                holder.statusView.bind(item.data)
            }

            is WarningHeaderHolder -> {
                val warningHeader = getItem(position) as Item.WarningHeader
                val context = holder.titleView.context

                // WarningHeader uses the same layout as Header and only adds the alert icon at the
                // start. The two have different view types, so RecyclerView never recycles one
                // into the other, and the icon cannot appear on a plain header.
                holder.titleView.setStartDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_status_alert))
                holder.titleView.text = warningHeader.text

            }

            is HeaderHolder -> {
                val item = getItem(position) as Item.Header

                holder.headerText.text = item.text
            }
            is MapHolder -> {
                val item = getItem(position) as Item.Map
                val chessboardView = holder.chessboardView
                val changeRoomsView = holder.changeRoomsView
                val goToCreateView = holder.goToCreateView
                val data = item.coverageMapJsonData
                val hosts = item.hosts

                // Holders are recycled, so the room views added by the previous bind are detached
                // and forgotten first. Without this, each rebind would add another set of rooms to
                // the chessboard.
                holder.rooms.forEach { chessboardView.removeView(it) }
                holder.rooms.clear()

                // Builds one CoverageRoomView for every room on every floor, in floor order and
                // then room order.
                data.floors.forEach { floor ->
                    floor.rooms.forEach { room ->
                            val deviceList = LinkedHashMap<String, List<*>>()

                            // hosts is a map, so at most one key can equal the room name. For
                            // example, hosts {"Kitchen": [a, b, c]} and room "Kitchen" give
                            // deviceCount 3 and a badge showing "3". A room with no entry passes
                            // null to DataUtils.orZero.
                            hosts.forEach { entry ->
                                if (entry.key == room.name) {
                                    deviceList[entry.key] = entry.value
                                }
                            }

                            val deviceCount = DataUtils.orZero(deviceList.entries.firstOrNull()?.value?.size)
                            val roomView = CoverageRoomView(chessboardView.context).apply {
                                this.findViewById<TextView>(R.id.room_title).text = room.name

                                // The badge is only ever shown here, never hidden. This is enough
                                // because each bind creates a fresh room view.
                                if (deviceCount > 0) {
                                    this.findViewById<View>(R.id.hosts_number).show()
                                    this.findViewById<TextView>(R.id.hosts_number).text = deviceCount.toString()
                                }

                                this.setBackgroundsForPlanimetria(false)
                                this.setOnTouchListenersForPlanimetria(false)

                                // Posting queues the runnable on the chessboard's UI thread, so it
                                // runs after this bind has returned and the room views have been
                                // added below.
                                chessboardView.post(NavigationRunnable(this, 1, room, holder))
                            }

                            // The holder keeps each new view so the next bind can remove it again.
                            holder.rooms.add(
                                roomView)
                    }
                }

                // Runs on every bind of the map row and reports the number of rooms built, for
                // example "Stanze:0" when the data has no rooms.
                ComponentFactory.trackError(TrackInfo(
                        "187:Modem:Dispositivi per Ubicazione", "Modem", "Dispositivi", 16, "Stanze:${holder.rooms.size}"
                ))

                // Both branches set the visibility of all three views. A recycled holder therefore
                // never shows the chessboard together with the create prompt.
                if (holder.rooms.isEmpty()) {
                    changeRoomsView.hide()
                    chessboardView.hide()
                    goToCreateView.show()
                    goToCreateView.findViewById<TextView>(R.id.layout_coverage_map_go_to_create_description).text =
                        goToCreateView.context.getString(R.string.coverage_map_device_grid_adapter_description)

                    goToCreateView.setOnClickListener(WifiBackupClickListener(listener, 4))
                } else {
                    chessboardView.show()
                    goToCreateView.hide()

                    changeRoomsView.show()
                    changeRoomsView.setOnClickListener(ModemClickListener(listener, 6))

                    // Views are attached only in the non-empty branch, after the decision above.
                    holder.rooms.forEach {
                        chessboardView.addView(it)
                    }
                }
            }

            is EmptyDevicesHolder -> {
                val item = getItem(position) as Item.EmptyDevices
                // Only the Unknown case also assigns the message text. All and Connected set the
                // title alone.
                when(item.typeDevice) {
                    DevicesModemViewModel.DevicesStatus.All -> {
                        holder.titleView.text = holder.titleView.context.getString(R.string.modem_devices_no_item_all_title)
                    }
                    DevicesModemViewModel.DevicesStatus.Unknown -> {
                        holder.titleView.text = holder.titleView.context.getString(R.string.modem_devices_no_item_unknown_title)
                        holder.messageView.text = holder.messageView.context.getString(R.string.modem_devices_no_item_description)
                    }
                    DevicesModemViewModel.DevicesStatus.Connected -> {
                        holder.titleView.text = holder.titleView.context.getString(R.string.modem_devices_no_item_connected_title)
                    }
                }
            }

            is DeviceHolder -> {
                val item = getItem(position) as Item.Device
                val imageView = holder.repeaterMeshTag

                // The handler gets code 3 together with the whole Device item.
                holder.itemView.setOnClickListener(
                        SettingsClickListener(
                                3,
                                listener,
                                item
                        )
                )

                holder.suggestionLabel.setVisibleIf(item.hasSuggestion)

                holder.deviceName.text =
                        item.name
                holder.deviceName.alpha =
                        item.viewAlpha
                // The top drawable is built from two layered resources: the device image plus its
                // overlay.
                holder.deviceName.setTopDrawable(
                        holder.deviceName.resources.resolveLayeredDrawable(item.imageRes, item.imageOverlayRes))

                // A mesh tag image is set only when there is a tag and the type is exactly
                // "Repeater". Otherwise the image is cleared.
                if (item.meshTag != null) {
                    if (item.type == "Repeater") {
                        val resId = item.meshTag

                        // resId is smart-cast to Int because meshTag is a val that was
                        // null-checked above. Both clearing branches matter on recycled rows,
                        // which could otherwise keep an earlier repeater's tag.
                        imageView.setImageResource(resId)
                    } else {
                        imageView.setImageDrawable(null)
                    }
                } else {
                    imageView.setImageDrawable(null)
                }
            }

            is WizardHolder -> {
                val item = getItem(position) as Item.Wizard
                val layout = holder.layout

                // The wizard card holds two separately clickable areas, which forward codes 5 and
                // 2.
                layout.findViewById<ConstraintLayout>(R.id.wizard_devices).setOnClickListener(
                    DialogClickListener(listener, 5)
                )

                layout.findViewById<ConstraintLayout>(R.id.wizard_card_identification).setOnClickListener(
                    SambaClickListener(listener, 2)
                )

            }
        }
    }

    /**
     * Types 3 and 4 inflate the same layout, but type 4 gets a DeviceGridHolder, which
     * onBindViewHolder never matches. Any code not listed throws UnknownTypeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                0 -> AccessStatusViewHolder(parent.context)
                1 -> MapHolder(parent.inflateView(R.layout.item_devices_modem_map, false))
                2 -> HeaderHolder(parent.inflateView(R.layout.item_list_menu_header, false))
                3 -> DeviceHolder(parent.inflateView(R.layout.item_device_grid, false))
                4 -> DeviceGridHolder(parent.inflateView(R.layout.item_device_grid, false))
                8 -> WarningHeaderHolder(parent.inflateView(R.layout.item_list_menu_header, false))
                5 -> parent.newSpacer()
                6 -> WizardHolder(parent.inflateView(R.layout.item_device_wizard, false))
                7 -> EmptyDevicesHolder(parent.inflateView(R.layout.item_devices_modem_empty, false))
                else -> throw UnknownTypeException(viewType)
            }

    /**
     * Each holder looks up its child views once at creation, so binding does not repeat
     * findViewById on every scroll.
     */
    class HeaderHolder(layoutContainer: View) : RecyclerView.ViewHolder(layoutContainer) {
        val headerText = itemView.findViewById<TextView>(R.id.header_tv)
    }

    /**
     * Uses the same header_tv id as HeaderHolder because both inflate item_list_menu_header.
     */
    class WarningHeaderHolder(layoutContainer: View) : RecyclerView.ViewHolder(layoutContainer) {
        val titleView = itemView.findViewById<TextView>(R.id.header_tv)
    }

    class MapHolder(layoutContainer: View) : RecyclerView.ViewHolder(layoutContainer) {
        val chessboardView = itemView.findViewById<ChessBoardView>(R.id.item_device_modem_map_chessboard)
        val changeRoomsView = itemView.findViewById<TextView>(R.id.item_device_modem_map_change_rooms)
        val goToCreateView = itemView.findViewById<View>(R.id.item_device_modem_map_go_to_create)
        /**
         * Holds the room views the last bind attached to chessboardView. onBindViewHolder both
         * fills and empties this list.
         */
        val rooms = arrayListOf<CoverageRoomView>()
    }

    class DeviceHolder(layoutContainer: View) : RecyclerView.ViewHolder(layoutContainer) {
        val deviceName = itemView.findViewById<TextView>(R.id.device_tv)
        val repeaterMeshTag = itemView.findViewById<ImageView>(R.id.repeater_mesh_tag)
        val suggestionLabel = itemView.findViewById<ImageView>(R.id.modem_device_suggest_label)
    }

    class WizardHolder(layoutContainer: View) : RecyclerView.ViewHolder(layoutContainer) {
        val layout: LinearLayout = itemView.findViewById(R.id.wizard_layout)
    }

    /**
     * Carries no view references because placeholders are never bound.
     */
    class DeviceGridHolder(layoutContainer: View) : RecyclerView.ViewHolder(layoutContainer)

    /**
     * messageView is written only for the Unknown status.
     */
    class EmptyDevicesHolder(layoutContainer: View) : RecyclerView.ViewHolder(layoutContainer) {
        val titleView = itemView.findViewById<TextView>(R.id.empty_devices_title)
        val messageView = itemView.findViewById<TextView>(R.id.empty_devices_message)

    }

    /**
     * The data class subtypes compare by value and the object subtypes by identity. DiffCallback
     * relies on this equality.
     */
    sealed class Item {
        /**
         * data defaults to null and is passed straight to the status view's bind.
         */
        data class AccessStatus(val data: String? = null) : Item()

        data class WarningHeader(val text: String) : Item()

        data class Header(val text: String) : Item()

        /**
         * hosts is keyed by room name, and binding matches each key against room.name to count
         * devices per room.
         */
        data class Map(val coverageMapJsonData: CoverageMapData, val hosts: LinkedHashMap<String, List<*>>) : Item()

        data class EmptyDevices(val typeDevice: DevicesModemViewModel.DevicesStatus) : Item()

        /**
         * mac is never shown by binding, but as a constructor property it still takes part in
         * equality and diffing.
         */
        data class Device(
            val imageRes: Int,
            val imageOverlayRes: Int,
            val viewAlpha: Float,
            val mac: String,
            val name: String,
            val type: String,
            val meshTag: Int?,
            val hasSuggestion: Boolean
        ) : Item()

        object Placeholder : Item()

        object Spacer : Item()

        object Wizard : Item()
    }

    /**
     * areItemsTheSame returns true only for AccessStatus, Header or Device pairs that are fully
     * equal; every other pairing returns false. For example, a Device whose name changes counts as
     * a different item, so it is removed and reinserted instead of updated in place.
     */
    object DiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return when {
                oldItem is Item.AccessStatus && newItem is Item.AccessStatus -> oldItem == newItem

                oldItem is Item.Header && newItem is Item.Header -> oldItem == newItem

                oldItem is Item.Device && newItem is Item.Device -> oldItem == newItem

                else -> false
            }
        }

        /**
         * ListAdapter calls this only after areItemsTheSame returned true, which already required
         * equality, so it returns true whenever it is reached.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }
}
