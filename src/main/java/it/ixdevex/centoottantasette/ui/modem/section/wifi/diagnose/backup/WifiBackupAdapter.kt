/*
 * Shows the Wi-Fi backup list in a RecyclerView. Position 0 is a header with a message and a
 * backup button; every later position shows one backup, offset by one from the backups list. The
 * backups, equivalents and errorMessage fields are read at bind time, so they must be set before
 * the adapter is told its data changed. Header clicks are sent through events as BackupDialogState
 * values. Item rows wire their expand toggle to ExpandClickListener and their restore button to
 * RestoreBackupClickListener.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.components.ValueCallback2
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import it.ixdevex.centoottantasette.ui.base.UnknownTypeException
import app.modem.getModelName
import app.modem.getModemIcon
import app.modem.typeFromFirmware
import app.helpers.DataUtils
import app.helpers.hide
import app.helpers.inflateView
import app.helpers.setVisibleIf
import app.helpers.show

class WifiBackupAdapter(val events: ValueCallback2<in BackupDialogState>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var backups = listOf<WifiBackupList.WifiBackup>()
    /**
     * Holds indices into backups (not adapter positions) of entries matching the current settings;
     * when it is empty, the header switches to the no-items text and the save confirmation.
     */
    var equivalents = intArrayOf()
    /**
     * String resource id of a blocking message; when it is non-null, the header shows it and the
     * backup button is disabled with no listener.
     */
    var errorMessage: Int? = null
    /**
     * Holds adapter positions, header included, of expanded rows. It starts with -1, which no real
     * position equals, and ExpandClickListener adds and removes entries.
     */
    val expandedPositions: ArrayList<Int> = arrayListOf(-1)

    override fun getItemCount(): Int {
         // The extra row is the header, so an empty list still shows one row.
         return 1 + backups.size
    }

    override fun getItemViewType(position: Int): Int  {
        return if (position == 0) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val warningImage = holder.warningImage
            val headerMessage = holder.headerMessage
            val backupButton = holder.backupButton
            val errorMessage = errorMessage

            // Enabled state and listener are set on every bind, so a rebound header follows the
            // current errorMessage rather than a stale one.
            backupButton.isEnabled = errorMessage == null
            if (errorMessage != null) {
                headerMessage.setText(errorMessage)
                warningImage.show()
                backupButton.setOnClickListener(null)
                backupButton.isEnabled = false
            } else if (equivalents.isEmpty()) {
                warningImage.show()
                headerMessage.setText(R.string.wifi_wifi_backup_header_no_items_label)
                backupButton.setOnClickListener { events.accept(BackupDialogState.BackupDialogBackup(R.string.wifi_wifi_backup_save_confirm)) }
            } else {
                warningImage.hide()
                headerMessage.setText(R.string.wifi_wifi_backup_header_items_label)
                backupButton.setOnClickListener { events.accept(BackupDialogState.BackupDialogBackup(R.string.wifi_wifi_backup_overwrite_confirm)) }
            }
        }

        if (holder is BackupItemViewHolder) {
            // Removes the header row from the count; for example, adapter position 3 shows
            // backups[2].
            val actualPosition = position - 1

            val backup = backups[actualPosition]

            val timestamp = holder.timestamp
            val modemName = holder.modemName
            val modemImage = holder.modemImage
            val ssidKeyLayout = holder.ssidKeyLayout

            val ssid24Name = holder.ssid24Name
            val ssid24Key = holder.ssid24Key
            val ssid5Name = holder.ssid5Name
            val ssid5Key = holder.ssid5Key
            val ssid6Name = holder.ssid6Name
            val ssid6Key = holder.ssid6Key
            val layout6Ghz = holder.layout6Ghz
            val guest24Name = holder.guest24Name
            val guest24Key = holder.guest24Key
            val guest5Name = holder.guest5Name
            val guest5Key = holder.guest5Key
            val guest6Name = holder.guest6Name
            val guest6Key = holder.guest6Key
            val layout6GhzGuest = holder.layout6GhzGuest

            val currentConf = holder.currentConf

            timestamp.text = "Backup ${DataUtils.formatDateTime(backup.time)}"

            modemName.text = backup.modem
            // The icon and the final name text both come from the type that typeFromFirmware
            // derives from backup.modem.
            modemImage.setImageResource(getModemIcon(typeFromFirmware(backup.modem)))
            modemName.text = getModelName(typeFromFirmware(backup.modem))

            ssid24Name.text = backup.config2.ssid
            ssid24Key.text = backup.config2.key

            ssid5Name.text = backup.config5.ssid
            ssid5Key.text = backup.config5.key

            // The 6 GHz row is shown only when its SSID is non-empty, and its texts are set only
            // in that case.
            layout6Ghz.setVisibleIf(backup.config6.ssid.isNotEmpty())
            if (backup.config6.ssid.isNotEmpty()) {
                ssid6Name.text = backup.config6.ssid
                ssid6Key.text = backup.config6.key
            }

            guest24Name.text = backup.config2guest.ssid
            guest24Key.text = backup.config2guest.key

            guest5Name.text = backup.config5guest.ssid
            guest5Key.text = backup.config5guest.key

            layout6GhzGuest.setVisibleIf(backup.config6guest.ssid.isNotEmpty())
            if (backup.config6guest.ssid.isNotEmpty()) {
                guest6Name.text = backup.config6guest.ssid
                guest6Key.text = backup.config6guest.key
            }

            // Compared with actualPosition because equivalents holds list indices, not adapter
            // positions.
            currentConf.setVisibleIf(actualPosition in equivalents)

            // Uses the adapter position, matching what ExpandClickListener stores, so expansion
            // survives view recycling.
            ssidKeyLayout.setVisibleIf(expandedPositions.contains(position))

            val expandImage = holder.expandImage
            // Keeps the arrow in line with the section's visibility: up when expanded, down when
            // collapsed.
            if (ssidKeyLayout.visibility == View.VISIBLE) {
                expandImage.setImageResource(R.drawable.ic_disclousure_up)
            } else {
                expandImage.setImageResource(R.drawable.ic_disclousure_down)
            }

            // Listeners are replaced on every bind, so a recycled holder carries this row's
            // position and backup.
            holder.expandLayout.setOnClickListener(ExpandClickListener(holder, this, position))

            holder.restoreButton.setOnClickListener(RestoreBackupClickListener(this, position, backup))

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder  {
        return when(viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(parent.inflateView(R.layout.view_wifi_backup_header_item, false))
            VIEW_TYPE_ITEM -> BackupItemViewHolder(parent.inflateView(R.layout.view_wifi_backup_item, false))
            else -> {
                // Only the two types from getItemViewType exist; any other value throws.
                throw UnknownTypeException(viewType)
            }
        }
    }


    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerMessage = view.findViewById<TextView>(R.id.wifi_header_message)
        val warningImage = view.findViewById<ImageView>(R.id.warning_img)
        val backupButton = view.findViewById<Button>(R.id.exec_backup)
    }

    inner class BackupItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timestamp = view.findViewById<TextView>(R.id.backup_timestamp)
        val modemName = view.findViewById<TextView>(R.id.modem_name)
        val modemImage = view.findViewById<ImageView>(R.id.modem_image)
        val currentConf = view.findViewById<TextView>(R.id.current_conf)
        val ssidKeyLayout = view.findViewById<LinearLayout>(R.id.ssid_key_layout)
        val expandLayout = view.findViewById<RelativeLayout>(R.id.layout_expand)
        val expandImage = view.findViewById<ImageView>(R.id.layout_expand_image)
        val ssid24Name = view.findViewById<TextView>(R.id.ssid_name_24ghz)
        val ssid24Key = view.findViewById<TextView>(R.id.ssid_key_24ghz)
        val ssid5Name = view.findViewById<TextView>(R.id.ssid_name_5ghz)
        val ssid5Key = view.findViewById<TextView>(R.id.ssid_key_5ghz)
        val ssid6Name = view.findViewById<TextView>(R.id.ssid_name_6ghz)
        val ssid6Key = view.findViewById<TextView>(R.id.ssid_key_6ghz)
        val guest24Name = view.findViewById<TextView>(R.id.ssid_name_24ghz_guest)
        val guest24Key = view.findViewById<TextView>(R.id.ssid_key_24ghz_guest)
        val guest5Name = view.findViewById<TextView>(R.id.ssid_name_5ghz_guest)
        val guest5Key = view.findViewById<TextView>(R.id.ssid_key_5ghz_guest)
        val guest6Name = view.findViewById<TextView>(R.id.ssid_name_6ghz_guest)
        val guest6Key = view.findViewById<TextView>(R.id.ssid_key_6ghz_guest)
        val restoreButton = view.findViewById<Button>(R.id.restore_backup)
        val layout6Ghz = view.findViewById<RelativeLayout>(R.id.layout_backup_6ghz)
        val layout6GhzGuest = view.findViewById<RelativeLayout>(R.id.layout_backup_6ghz_guest)
    }

    /**
     * Dialog requests sent through events; each carries a message resource, and each subclass
     * fixes its own title resource.
     */
    sealed class BackupDialogState {

        data class BackupDialogBackup(val messageRes: Int) : BackupDialogState() {
            val titleRes: Int = R.string.wifi_wifi_backup_save_title

            /**
             * titleRes is not a constructor property, so the generated equals ignores it; because
             * it is the same for every instance, including it here stays consistent with equals.
             */
            override fun hashCode(): Int = titleRes.hashCode() * 31 + messageRes.hashCode()

            override fun toString(): String = "Backup(title=$titleRes, message=$messageRes)"
        }

        data class BackupDialogRestore(val messageRes: Int, val id: String) : BackupDialogState() {
            val titleRes: Int = R.string.wifi_wifi_backup_restore_title

            /**
             * Same scheme with id folded in: (title * 31 + message) * 31 + id hash.
             */
            override fun hashCode(): Int = (titleRes.hashCode() * 31 + messageRes.hashCode()) * 31 + id.hashCode()

            override fun toString(): String = "Restore(title=$titleRes, message=$messageRes, id=$id)"
        }
    }

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
