/*
 * Toggles one backup row's SSID and key section on click and records it in the adapter's
 * expandedPositions, so a later rebind shows the same state.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import android.view.View
import it.ixdevex.centoottantasette.R
import app.helpers.hide
import app.helpers.show

class ExpandClickListener(val holder: WifiBackupAdapter.BackupItemViewHolder,
                          val adapter: WifiBackupAdapter,
                          val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val expandedPositions = adapter.expandedPositions
        val itemHolder = holder
        val ssidKeyLayout = itemHolder.ssidKeyLayout
        val expandImage = itemHolder.expandImage
        val clickedPosition = position

        // The current visibility picks the direction; position is the adapter position, header
        // included, as onBindViewHolder checks.
        if (ssidKeyLayout.visibility == View.VISIBLE) {
            expandedPositions.remove(clickedPosition)
            ssidKeyLayout.hide()
            expandImage.setImageResource(R.drawable.ic_disclousure_down)
        } else {
            expandedPositions.add(clickedPosition)
            ssidKeyLayout.show()
            expandImage.setImageResource(R.drawable.ic_disclousure_up)
        }
    }
}
