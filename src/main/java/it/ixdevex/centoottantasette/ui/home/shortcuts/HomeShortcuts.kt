package it.ixdevex.centoottantasette.ui.home.shortcuts

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.ixdevex.centoottantasette.R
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

    /** The row as shown before the user reorders it. */
    val DEFAULT_LIST = listOf(
        Shortcut(R.string.home_shortcuts_velocita_linea, null, 1, R.drawable.drawable_services_status),
        Shortcut(R.string.home_shortcuts_navigazione_internet, null, 2, R.drawable.ic_wf_http),
        Shortcut(R.string.home_shortcuts_accendi_wifi, null, 3, R.drawable.ic_wifi_off, Section.TURN_ON_WIFI.value),
        Shortcut(R.string.home_shortcuts_spegni_wifi, null, 4, R.drawable.drawable_turn_off_wifi, Section.TURN_OFF_WIFI.value),
        Shortcut(R.string.home_shortcuts_riseleziona_canale, null, 5, R.drawable.drawable_channel_reselect, Section.CHANNEL_RESELECT.value),
        Shortcut(R.string.home_shortcuts_condividi_wifi, null, 6, R.drawable.ic_wifi_share, Section.WIFI_SHARE.value),
        Shortcut(R.string.home_shortcuts_traffico_wifi, null, 7, R.drawable.drawable_devices_traffic),
        Shortcut(R.string.home_shortcuts_riavvia_modem, null, 8, R.drawable.drawable_reboot_modem),
        Shortcut(R.string.home_shortcuts_reset_password, null, 9, R.drawable.drawable_reset_pwd),
    )

    /** The stored order (a JSON list of button ids) as buttons; ids no button has are skipped. */
    fun fromStringList(json: String): List<Shortcut> {
        val ids: List<Int> = Gson().fromJson(json, object : TypeToken<List<Int>>() {}.type)
        return ids.mapNotNull { id -> DEFAULT_LIST.firstOrNull { it.id == id } }
    }
}
