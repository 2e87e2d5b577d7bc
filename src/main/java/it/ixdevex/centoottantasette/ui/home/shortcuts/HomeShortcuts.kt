package it.ixdevex.centoottantasette.ui.home.shortcuts

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.home.adapter.HomeFragmentShortcutsAdapter
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

/**
 * The home's quick actions: the buttons of the shortcut row (in the order the user keeps in the
 * preferences) and, for the Wi-Fi buttons, the band options that each offers per modem kind.
 */
object HomeShortcuts {
    /** Section of a button that opens no band choice. */
    const val NO_SECTION = -1

    /** The Wi-Fi buttons whose tap opens a choice of bands; value is the section a button carries. */
    enum class Section(val value: Int) {
        TURN_ON_WIFI(0),
        TURN_OFF_WIFI(1),
        CHANNEL_RESELECT(2),
        WIFI_SHARE(3),
    }

    /** What a tap on the row hands over: the section whose options are shown. */
    interface Entry {
        val section: Int
    }

    /**
     * A button of the row (id, title, icon, section) or a band option of a section (title and the
     * band it acts on; null: every band).
     */
    data class Shortcut(
        val titleRes: Int,
        val wifiType: WiFiChannel.WifiType?,
        val id: Int = 0,
        val iconRes: Int = 0,
        override val section: Int = NO_SECTION,
        val isEnabled: Boolean = true,
    ) : Entry, java.io.Serializable

    private fun band24() = Shortcut(R.string.home_shortcuts_wifi_24GHz, WiFiChannel.WifiType.Main24)
    private fun band5() = Shortcut(R.string.home_shortcuts_wifi_5GHz, WiFiChannel.WifiType.Main5)
    private fun band6() = Shortcut(R.string.home_shortcuts_wifi_6GHz, WiFiChannel.WifiType.Main6)

    val turnOnSingleBand = listOf(band24())
    val turnOnDualBand = listOf(band24(), band5())
    val turnOnTriband = listOf(band24(), band5(), band6())
    val turnOnFritzbox = listOf(band24(), band5())

    val turnOffSingleBand = listOf(band24())
    val turnOffDualBand = listOf(band24(), band5())
    val turnOffTriband = listOf(band24(), band5(), band6())
    val turnOffFritzbox = listOf(band24(), band5())

    val wifiShareSingleBand = listOf(band24())
    val wifiShareDualBand = listOf(band24(), band5())
    val wifiShareTriband = listOf(band24(), band5(), band6())

    val channelReselectSingleBand = listOf(band24())
    val channelReselectDualBand = listOf(band24(), band5())
    val channelReselectTriband = listOf(band24(), band5(), band6())

    /**
     * The row as shown before the user reorders it: the home strip's buttons, each with its title as
     * its id (the stored order is read back by the strip, which finds each button by its title).
     */
    val DEFAULT_LIST = HomeFragmentShortcutsAdapter.ALL_SHORTCUTS.map {
        val section = listOf("turn_on_wifi", "turn_off_wifi", "channel_reselect", "wifi_share").indexOf((it.action as Action.Generic).type)
        Shortcut(it.title, null, it.title, it.icon, if (section < 0) NO_SECTION else section)
    }

    /** The stored order (a JSON list of button ids) as buttons; ids no button has are skipped. */
    fun fromStringList(json: String): List<Shortcut> {
        val ids: List<Int> = Gson().fromJson(json, object : TypeToken<List<Int>>() {}.type)
        return ids.mapNotNull { id -> DEFAULT_LIST.firstOrNull { it.id == id } }
    }
}
