/*
 * Shows a list of modem and repeater placements in a RecyclerView, one row per entry. RecyclerView
 * calls onCreateViewHolder to inflate a row, and the ViewHolder finds its two text views once. It
 * then calls onBindViewHolder to fill those views from the entry at that position. getItemCount
 * reports the size of the constructor list, so both methods read the same list by index.
 */
package app.wifi.coverage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.setTopDrawable
import it.ixdevex.centoottantasette.R
import resources.ResourceDrawables

class WifiCoverageModemAdapter(listOfRepeaterAndModem: List<WizardWifiCoverageInfoListModemAndRepeaterData>) :
    RecyclerView.Adapter<WifiCoverageModemAdapter.ModemAndRepeaterViewHolder>() {

    private val items: List<WizardWifiCoverageInfoListModemAndRepeaterData> = listOfRepeaterAndModem

    /**
     * The views are looked up once per inflated row, so rebinding a recycled row only sets text
     * and the drawable.
     */
    inner class ModemAndRepeaterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: TextView = itemView.findViewById(R.id._wizard_wifi_coverage_info_position_modem_and_repeater_icon)
        val roomNameView : TextView = itemView.findViewById(R.id._wizard_wifi_coverage_info_position_modem_and_repeater_room_name)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ModemAndRepeaterViewHolder, position: Int) {
        val item = items[position]
        holder.roomNameView.setText(item.roomName)
        holder.iconView.apply {
            // The icon view carries both the label text and the top drawable, which is resolved
            // from the roomIcon resource id.
            text = item.roomIconName
            setTopDrawable(ResourceDrawables.getDrawable(context, item.roomIcon))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModemAndRepeaterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false leaves attaching the row to RecyclerView, while parent still supplies the
        // layout params of the row's root.
        val v = inflater.inflate(
            R.layout.item_wizard_wifi_coverage_simulation_map_result_info_position_modem_and_repeater,
            parent,
            false
        )
        return ModemAndRepeaterViewHolder(v)
    }
}
