/*
 * Runs on the main looper for each 200 ms tick of the measuring dialog's timer. It reads the
 * connection RSSI, appends it to the dialog's samples, updates the level icon and advances the
 * progress bar.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import it.ixdevex.centoottantasette.extensions.getDrawableCompat
import it.ixdevex.centoottantasette.R
import app.wifi2.WifiSignal

class RssiSampler(private val dialog: WifiCoverageMeasureDialog, private val elapsedMs: Long) : Runnable {
    override fun run() {
        val currentRssi = dialog.wifiManager.connectionInfo.rssi

        dialog.rssiSamples.add(currentRssi)

        val durationMs = 10000L
        // elapsedMs receives the remaining millis from onTick, so totalTimer is the time already
        // spent: 7000 remaining gives 3000.
        val totalTimer = durationMs - elapsedMs

        dialog.requireView().findViewById<ImageView>(R.id.level_image)?.setImageResource(WifiSignal.iconForRssi(currentRssi))

        // Switches once, after more than 3 s, to the stop label and the generic progress drawable,
        // and marks the measurement as started.
        if (!dialog.measuringStarted && dialog.requireView().findViewById<View>(R.id.stop_btn) != null && totalTimer > 3000L) {
            dialog.measuringStarted = true
            dialog.requireView().findViewById<TextView>(R.id.stop_btn).setText(R.string.wifi_coverage_stop)
            dialog.requireView().findViewById<ProgressBar>(R.id.progressbar).progressDrawable = dialog.resources.getDrawableCompat(R.drawable.progress_generic)
        }

        // Progress equals elapsed / 200 and ranges from 0 to 50, matching the bar's max of 50:
        // 5000 ms elapsed gives 100*5000/10000/2 = 25.
        dialog.requireView().findViewById<ProgressBar>(R.id.progressbar).progress = ((100 * totalTimer / durationMs) / 2).toInt()
    }
}
