/*
 * Handles three kinds of click, chosen by type: 0 opens a vendor companion app, 1 leaves a WPS
 * dialog for the system Wi-Fi settings, and any other type reports a selected network device by
 * its MAC. target and data change meaning with the type, so callers must pair them the way each
 * branch casts them.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import app.devicelist.DevicesGridAdapter
import app.helpers.AppLauncher
import app.tracking.TrackInfo
import app.util.ComponentFactory
import coverage.map.DevicesNumInRoom

class SettingsClickListener(
    private val type: Int,
    private val target: Any,
    private val data: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // open the modem vendor's app
                val packageName = target as String
                val infoModemFragment = data as InfoModemFragment

                // The vendor string is embedded in the tracked label.
                ComponentFactory.trackError(
                    TrackInfo(
                        "187:Modem:App FWA $packageName",
                        "Modem",
                        "Info",
                        16,
                        "App FWA"
                    )
                )

                // Only one vendor string maps to its own package; every other value, including an
                // unknown vendor, falls back to the second package.
                AppLauncher.openApp(infoModemFragment.requireContext(), 
                    when (packageName) {
                        "ZTE" -> {
                            "com.zte.linkpro"
                        }
                        else -> {
                            "com.trackerandroid.trackerandroid"
                        }
                    }
                )
            }
            1 -> {
                // open the Wi-Fi settings to connect with WPS
                val wpsDialog = data as AlertDialog

                wpsDialog.context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                wpsDialog.dismiss()
            }
            else -> {
                // device on network
                val onDeviceSelected = target as (String) -> Unit
                val device = data as DevicesGridAdapter.Item.Device
                onDeviceSelected(device.mac)
            }
        }
    }
}
