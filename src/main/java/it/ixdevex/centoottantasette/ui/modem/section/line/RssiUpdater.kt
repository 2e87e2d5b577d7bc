/*
 * A task that reschedules itself to refresh the RSSI icon once per second.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import android.widget.ImageView
import app.helpers.setImageResourceOrHide
import it.ixdevex.centoottantasette.R

class RssiUpdater(private val fragment: LineStatusModemFragment, private val rssiSupplier: () -> Int?) : Runnable {
    override fun run() {
        // A null supplier value is passed as 0. When the fragment has no view, the update is
        // skipped but the task still reposts.
        fragment.view?.findViewById<ImageView?>(R.id.rssi_img)?.let { it.setImageResourceOrHide(rssiSupplier.invoke() ?: 0) }
        // The loop keeps running until this callback is removed from the fragment's handler.
        fragment.handler.postDelayed(this, 1000)
    }
}
