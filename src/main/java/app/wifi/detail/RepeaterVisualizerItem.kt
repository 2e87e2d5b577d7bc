/*
 * Draws a status diagram for one repeater from a RepeaterVisualizerData. createView inflates the
 * data-bound layout, then sets the connection line, each band's signal icon and RSSI label,
 * warning backgrounds, link icons and mesh extras. These come from the repeater's connected flags,
 * RSSI values, link type and model. The 5 warning compares RSSI with thresholds from the
 * configuration in ModemStateStore, so that state must hold a Config when the view is built.
 * getAction always returns null.
 */
package app.wifi.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.RepeaterStatusBinding
import app.helpers.setVisibleIf
import app.helpers.setVisibleOrInvisible
import app.helpers.show
import app.dispatch2.ModemStateStore
import app.wifi2.WifiSignal
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import kotlin.math.max

class RepeaterVisualizerItem(val item: RepeaterVisualizerData) : ListItem() {

    /**
     * Five icons indexed by signal level 0 to 4. max clamps the index below at 0 but nothing
     * clamps it above, so WifiSignal.signalLevel must return at most 4 for negative RSSI.
     */
    private val wifiIcons = intArrayOf(
        R.drawable.schema_ic_wifi_0,
        R.drawable.schema_ic_wifi_1,
        R.drawable.schema_ic_wifi_2,
        R.drawable.schema_ic_wifi_3,
        R.drawable.schema_ic_wifi_4
    )

    /**
     * The network24On and network5On flags only matter for a band the repeater is not connected
     * on, where they choose the green or the gray icon.
     */
    data class RepeaterVisualizerData(val ssid24: String?, val network24On: Boolean, val ssid5: String?, val network5On: Boolean, val repeater: RepeaterDevice)

    override fun getAction(): Action? {
        return null
    }

    override fun createView(context: Context): View {
        val v = LayoutInflater.from(context)
        // Inflated with a null parent and attachToParent false, so binding.root is returned
        // unattached.
        val binding = DataBindingUtil.inflate<RepeaterStatusBinding>(
            v,
            R.layout.view_wifi_repeater_status,
            null,
            false,
            null
        )

        // These locals alias binding views and are all assigned at the start of binding.run,
        // before any read.
        lateinit var wifi24: ImageView
        lateinit var wifi5: ImageView
        lateinit var link: View
        lateinit var ssid24: TextView
        lateinit var rssi5: TextView

        binding.run {
            wifi24 = wifi24Icon
            wifi5 = wifi5Icon
            link = linkLine
            ssid24 = ssid24Label
            rssi5 = rssi5Label

            ssid24.text = item.ssid24
            ssid5Label.text = item.ssid5
            val connectionLine = binding.connectionLine
            val repeater = item.repeater

            // Chooses one of four backgrounds. Both bands connected gives schema_dx_2, only 24
            // gives schema_dx_1a, only 5 gives schema_dx_1b, and neither gives schema_dx_0.
            connectionLine.setBackgroundResource(if (repeater.connected24 && repeater.connected5) R.drawable.schema_dx_2 else if (repeater.connected24) R.drawable.schema_dx_1a else if (repeater.connected5) R.drawable.schema_dx_1b else R.drawable.schema_dx_0)
            // On a connected band, a negative RSSI selects a level icon and shows the number. A
            // value of 0 or more shows the green icon and leaves the RSSI label untouched.
            // Example: rssi24 = -60 shows wifiIcons[signalLevel(-60)] and the text "-60".
            if (repeater.connected24) {
                if (repeater.rssi24 < 0) {
                    wifi24.setImageResource(wifiIcons[max(0, WifiSignal.signalLevel(repeater.rssi24))])
                    rssi24Label.setText(repeater.rssi24.toString())
                } else {
                    wifi24.setImageResource(R.drawable.schema_ic_wifi_green)
                }
            } else {
                // Not connected: green when this band's network is on, gray otherwise.
                wifi24.setImageResource(if (item.network24On) R.drawable.schema_ic_wifi_green else R.drawable.schema_ic_wifi_gray)
            }

            if (repeater.connected5) {
                if (repeater.rssi5 < 0) {
                    wifi5.setImageResource(wifiIcons[max(0, WifiSignal.signalLevel(repeater.rssi5))])
                    rssi5.setText(repeater.rssi5.toString())
                } else {
                    wifi5.setImageResource(R.drawable.schema_ic_wifi_green)
                }
            } else {
                wifi5.setImageResource(if (item.network5On) R.drawable.schema_ic_wifi_green else R.drawable.schema_ic_wifi_gray)
            }

            // modem24bg is highlighted only when the repeater is on 24 without 5. Nothing hides it
            // again, so the layout default holds otherwise.
            if (!repeater.connected5 && repeater.connected24) {
                modem24bg.setVisibleOrInvisible(true)
            }

            // Both thresholds are read from the same config. The as cast throws if configState
            // holds anything other than a Config, including null.
            val rptThreshold = (ModemStateStore.configState.get() as Config).modem.configTestCoperturaSoglie.rptThreshold
            val easyMeshThreshold = (ModemStateStore.configState.get() as Config).modem.configTestCoperturaSoglie.easyMeshThreshold

            // The warning needs 5 connected and rssi5 below the threshold for the repeater kind:
            // easyMeshThreshold when mesh, rptThreshold otherwise. Example: non-mesh, rptThreshold
            // -70, rssi5 -75 gives the warning background and the warning text colour.
            if (repeater.connected5 && (repeater.isMesh && repeater.rssi5 < easyMeshThreshold || !repeater.isMesh && repeater.rssi5 < rptThreshold)) {
                modem5bg.setVisibleOrInvisible(true)
                rssi5.setTextColor(context.getColor(R.color.home_warning_box))
            }

            // && binds tighter than ||, so the offline check applies only to the Ethernet link
            // types. A repeater connected on either band turns both link icons green regardless of
            // offline.
            if (repeater.connected24 || repeater.connected5 || listOf(RepeaterDevice.LinkType.DirectEth, RepeaterDevice.LinkType.ClusterEth).contains(repeater.linkType) && !repeater.offline) {
                linkIconStart.setImageResource(R.drawable.schema_ic_wifi_green)
                linkIconEnd.setImageResource(R.drawable.schema_ic_wifi_green)
            }

            // Only TechnicolorOWA0131 and SercommRP562B get the mesh label and link rendering; the
            // other types keep the layout defaults.
            when (repeater.type) {
                RepeaterDevice.Type.OndaWE1200AC,
                RepeaterDevice.Type.Fritzbox1750E,
                RepeaterDevice.Type.Fritzbox2400,
                RepeaterDevice.Type.FritzboxRepeater,
                RepeaterDevice.Type.FritzboxWlanRepeater,
                RepeaterDevice.Type.ZteH196A,
                RepeaterDevice.Type.Dlink1620 -> {
                    // noop
                }

                RepeaterDevice.Type.TechnicolorOWA0131,
                RepeaterDevice.Type.SercommRP562B -> {
                    if (repeater.isMesh) {
                        easymeshLabel.show()
                    }
                    // The link type is mapped to a code. 1 (DirectEth) draws a solid line, 2
                    // (ClusterEth) a dotted line, 3 (ClusterWifi) shows the 5 cluster marker, and
                    // 0 adds nothing. The drawables are loaded through the application instance,
                    // not the passed context.
                    when (repeater.linkType) {
                        RepeaterDevice.LinkType.DirectEth -> 1
                        RepeaterDevice.LinkType.ClusterEth -> 2
                        RepeaterDevice.LinkType.ClusterWifi -> 3
                        else -> 0
                    }.also { linkType ->
                        if (linkType == 1) {
                            link.background = ContextCompat.getDrawable(TimModemApplication.getInstance(), R.drawable.linea)
                            link.setVisibleIf(true)
                        } else if (linkType == 2) {
                            link.background = ContextCompat.getDrawable(TimModemApplication.getInstance(), R.drawable.linea_dots_3)
                            link.setVisibleIf(true)
                        } else if (linkType == 3) {
                            easymeshWifi5Cluster.show()
                        }
                    }
                }
            }
        }
        return binding.root
    }
}
