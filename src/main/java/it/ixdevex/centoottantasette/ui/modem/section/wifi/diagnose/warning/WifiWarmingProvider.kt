/*
 * Builds the list of Wi-Fi diagnosis warnings shown for a modem save response. makeWarnings runs
 * seven independent checks, W1 to W7, over the response's Wi-Fi channels, and each match becomes a
 * Suggestion whose text and link come from the session's modem config. The checks append in a
 * fixed order, and a non-empty result is then wrapped with a leading Header and a trailing Z1
 * entry.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning

import android.annotation.SuppressLint
import app.base.core.ui.modem.section.wifi.diagnose.warning.DiagnoseWarnings
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

object WifiWarmingProvider {

    /**
     * Returns a fresh mutable list, empty when no check matches, so callers can append to it.
     */
    @SuppressLint("CheckResult")
    fun makeWarnings(response: AGSaveResponse): MutableList<DiagnoseWarnings.Item> {
        val suggeritionToShow = mutableListOf<DiagnoseWarnings.Item>()

        // A missing key in either map falls back to a default SuggestionItem, so a warning is
        // still produced, using that default's text and link.
        val configWarningWifiMap = Session.config.get().modem.configWarningWifiMap
        val configTestCoperturaMap = Session.config.get().modem.configTestCoperturaMap

        // Keeps SSIDs shared by several channels that use different passwords (a null password
        // counts as its own value). For example, two "Casa" channels with passwords "a" and "b"
        // give one W1 naming "Casa".
        val channelsGroupBySsid = response.wiFiChannel.toList().groupBy { it.ssid }.values
            .filter { it.count() > 1 }
            .filter { group ->
            group.map { it.passDiRete }.toSet().count() > 1
        }.map {group ->
            val suggestionItem = configWarningWifiMap["W1"] ?: ConfigModem.SuggestionItem()
            // Config texts use "%@" placeholders; they are turned into "%s" so that format can
            // fill them.
            DiagnoseWarnings.Item.Suggestion(drawableInt = R.drawable.w1,
                message = (suggestionItem.msg.replace("%@", "%s")).format(group.first().ssid),
                link = suggestionItem.link)
        }
        suggeritionToShow.addAll(channelsGroupBySsid)

        // A channel with no encryption mode has a null ordinal and falls to the else branch, so it
        // is warned about.
        val channelsEncryptionWEP = response.wiFiChannel.toList()
            .filter { channel ->
                // encryption types at ordinals 3 to 6 raise no warning
                when (channel.modalitaDiCifratura?.ordinal) {
                    3, 4, 5, 6 -> false
                    else -> true
                }
            }
            .map {channel ->
                val suggestionItem = configWarningWifiMap["W2"] ?: ConfigModem.SuggestionItem()
                // The second argument is the band label, with " Ospiti" appended for guest
                // channels.
                DiagnoseWarnings.Item.Suggestion(drawableInt = R.drawable.w2,
                    message = (suggestionItem.msg.replace("%@", "%s")).format(channel.ssid, (if (channel.band == WifiBand.GHz24) "2.4 GHz"
                    else "5 GHz") + if (channel.isGuest) " Ospiti" else ""),
                    link = suggestionItem.link)
            }
        suggeritionToShow.addAll(channelsEncryptionWEP)

        // firstOrNull adds at most one W3, for the first non-guest 2.4 GHz channel not on channel
        // 1, 6 or 11; its message is used without formatting.
        response.wiFiChannel.toList().firstOrNull { channel ->
            !channel.isGuest &&
            channel.band == WifiBand.GHz24 &&
            listOf(1, 6, 11).contains(channel.channel).not()
        }?. let {
            val suggestionItem = configWarningWifiMap["W3"] ?: ConfigModem.SuggestionItem()
            val w3: DiagnoseWarnings.Item = DiagnoseWarnings.Item.Suggestion(drawableInt = R.drawable.w3,
                message = (suggestionItem.msg),
                link = suggestionItem.link)
            suggeritionToShow.add(w3)
        }

        // Runs when the modem is neither AliceGate nor Fritzbox, or when it is cloud; distinct on
        // the band flag gives at most one W4 per band for fixed, non-guest channels.
        if ((response.isAliceGate || response.isFritzbox).not() || response.isCloud) {
            response.wiFiChannel.toList()
                .filter { (it.isAutoChannel || it.isGuest).not()  }
                .map { it.band == WifiBand.GHz24 }
                .distinct()
                .map { flagBand ->
                    val suggestionItem = configWarningWifiMap["W4"] ?: ConfigModem.SuggestionItem()
                   DiagnoseWarnings.Item.Suggestion(drawableInt = R.drawable.w4,
                        message = (suggestionItem.msg.replace("%@", "%s")).format((if (flagBand) "2.4 GHz" else "5 GHz")),
                        link = suggestionItem.link)}
                .let(suggeritionToShow::addAll)
        }


        // Open channels and null or empty passwords are skipped. A password with a digit, a letter
        // and a listed symbol is weak below 12 characters, any other below 24; e.g. "abc123!x" (8)
        // and a 20-letter password are both flagged. The radio must also be enabled.
        val weakPasswordChannel = response.wiFiChannel.toList().filter { channel ->
            if (channel.modalitaDiCifratura == WiFiChannel.EncryptionType.Open) return@filter false

            when (val passDiRete = channel.passDiRete) {
                null, "" -> false
                else -> if (Regex(".*[0-9].*").matches(passDiRete)
                    && Regex(".*[a-zA-Z].*").matches(passDiRete)
                    && Regex(".*[!@#$%*_+=,.?;:-].*").matches(passDiRete)
                ) passDiRete.length < 12 else passDiRete.length < 24
            } && channel.radioEnabled.isTrue()
         }.map { channel ->
            val suggestionItem = configWarningWifiMap["W5"] ?: ConfigModem.SuggestionItem()
            DiagnoseWarnings.Item.Suggestion(drawableInt = R.drawable.w5,
                message =  (suggestionItem.msg.replace("%@", "%s")).format(if (channel.band == WifiBand.GHz24) "2.4 GHz" else "5 GHz", channel.ssid),
                link = suggestionItem.link)
         }
        suggeritionToShow.addAll(weakPasswordChannel)


        // At most one W6 per band with an enabled guest network.
        response.wiFiChannel.toList()
            .asSequence()
            .filter { it.radioEnabled.isTrue() }
            .filter { it.isGuest }
            .map {  it.band == WifiBand.GHz24 }
            .distinct()
            .map { band ->
                val suggestionItem = configWarningWifiMap["W6"] ?: ConfigModem.SuggestionItem()
                DiagnoseWarnings.Item.Suggestion(drawableInt = R.drawable.w6,
                    message = (suggestionItem.msg.replace("%@", "%s")).format(if (band) "2.4 GHz" else "5 GHz"),
                    link = suggestionItem.link)}
            .toList().let(suggeritionToShow::addAll)



        // One W7 per WPA3 channel, formatted with its SSID and band.
        response.wiFiChannel.toList()
            .asSequence()
            .filter { it.modalitaDiCifratura ==  WiFiChannel.EncryptionType.Wpa3}
            .distinct()
            .map { channel ->
                val suggestionItem = configWarningWifiMap["W7"] ?: ConfigModem.SuggestionItem()
                DiagnoseWarnings.Item.Suggestion(drawableInt = R.drawable.w7,
                    message = (suggestionItem.msg.replace("%@", "%s")).format(channel.ssid, (if (channel.band == WifiBand.GHz24) "2.4 GHz" else "5 GHz")),
                    link = suggestionItem.link)}
            .toList().let(suggeritionToShow::addAll)

        if (suggeritionToShow.size > 0) {
            val configZ1 = configTestCoperturaMap["Z1"] ?: ConfigModem.SuggestionItem()
            // Z1 comes from the coverage-test map, has no drawable, and is added only after all
            // other warnings.
            val z1 = DiagnoseWarnings.Item.Suggestion(drawableInt = null,
                message = configZ1.msg,
                link = configZ1.link)
            suggeritionToShow.add(z1)
            // Inserted at index 0 last, so the Header precedes every warning and Z1 ends the list.
            suggeritionToShow.add(0, DiagnoseWarnings.Item.Header)  // Header
        }
        return suggeritionToShow
    }
}
