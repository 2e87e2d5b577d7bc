/*
 * Turns the modem's wifi channel list into screen list items: a header, then one network item per
 * channel. Each item gets a band title, the SSID, the radio state, whether manual channel change
 * is allowed, and an action that opens a fragment built for that channel.
 */
package app.modem.wifi

import androidx.compose.animation.core.ChannelDetailLambdas

import app.wifi.detail.HeaderItem
import app.wifi.detail.ListItem
import app.wifi.detail.WifiNetworkItem

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

import java.util.ArrayList
import java.util.Locale

object WifiChannelItems {
    // Maps the modem's wifi channels to list items, preceded by a header; empty input gives an empty list.
    @JvmStatic
    fun buildChannelItems(old: String?, wb: Int?, guest: Boolean, newChannelItems: ArrayList<WiFiChannel>): ArrayList<ListItem> {
        val channelListItems = arrayListOf<ListItem>(
            HeaderItem(
                if (!guest) R.string.modem_wifi_list_no_guest_title else R.string.modem_wifi_list_guest_title
            )
        )

        val chItems = newChannelItems.size.let { totalSize ->
            newChannelItems.map{ wifiChannel ->
                val title = when {
                    // With exactly one channel, the title is the combined 2.4 and 5 GHz label
                    // whatever that channel's band is. With two or more, 2.4 and 6 GHz are tested
                    // and every other band is titled 5 GHz.
                    totalSize == 1 -> R.string.modem_wifi_item_24ghz_and_5ghz_title_label
                    wifiChannel.is24() -> R.string.modem_wifi_item_24ghz_title_label
                    wifiChannel.is6() -> R.string.modem_wifi_item_6ghz_title_label
                    else -> R.string.modem_wifi_item_5ghz_title_label
                }
                val name = wifiChannel.ssid
                val enabled = wifiChannel.radioEnabled.isTrue()
                val wifiBand = wb!!
                // old and wb are forced non-null, so both must be set whenever the list is
                // non-empty. old must match bssid ignoring colons and case (aa:bb:cc:00:11:22
                // equals AABBCC001122), the band derived from wb must equal the channel's band,
                // and the radio must be on.
                val manualChangeEnabled = old!!.replace(":", "").uppercase(Locale.getDefault()) == wifiChannel.bssid.replace(":", "").uppercase(Locale.getDefault()) &&
                        WifiBand.fromFrequency(wifiBand) == wifiChannel.band && wifiChannel.radioEnabled.isTrue()
                val action = Action.OpenFragment(
                    ChannelDetailLambdas(wifiChannel, 8) as () -> androidx.fragment.app.Fragment
                )
                WifiNetworkItem(
                    title,
                    name,
                    enabled,
                    manualChangeEnabled,
                    action
                )
            }
        }

        if(chItems.isEmpty()) return chItems as ArrayList<ListItem>
        channelListItems.addAll(chItems)
        return channelListItems

    }
}
