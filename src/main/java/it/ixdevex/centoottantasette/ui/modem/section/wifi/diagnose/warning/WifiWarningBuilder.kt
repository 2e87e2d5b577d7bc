/*
 * Turns a modem save response into the ordered warning list shown by WifiWarningAdapter. Each
 * check scans the response's Wi-Fi channels and appends items whose text and link come from config
 * suggestions keyed W1 to W11. Messages fill "%@" placeholders through formatMessage, and links
 * equal to one specific deep link get the channel's index appended as an id query. The order of
 * the checks is the display order. When anything was added, a closing Z1 item is appended and
 * Header is inserted at index 0, as the adapter expects.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.util.TriState
import app.dispatch2.ModemStateStore

object WifiWarningBuilder {

    fun buildWarnings(response: AGSaveResponse): ArrayList<WifiWarningAdapter.WifiWarning> {
        val warnings = arrayListOf<WifiWarningAdapter.WifiWarning>()
        // wMap supplies every W key; tMap is used only for the closing Z1 entry.
        val configState = ModemStateStore.configState
        val wMap = configState.get().modem.configWarningWifiMap
        val tMap = configState.get().modem.configTestCoperturaMap

        // A null channel list is treated as empty, so only the mesh check can still add a warning.
        val wifiList: List<WiFiChannel> = response.wiFiChannel ?: emptyList()

        // Networks sharing the same SSID but using different passwords
        val equalNameMap = wifiList.asSequence().groupBy { it.ssid }
        // Keeps SSID groups that have at least two distinct passwords, because passwordSet.add
        // returns false for repeats. For example, three "Home" channels with passwords a, a, b
        // leave [a, b], which has size 2 and so produces a warning.
        val equalNameWifi = equalNameMap.values
            .filter { it.size > 1 }
            .filter { equalWifi ->
                val passwordSet = hashSetOf<String>()
                val equalWifiPassword = equalWifi.filter { passwordSet.add(it.passDiRete) }
                equalWifiPassword.size > 1
            }

        // Produces one warning per group, built from the group's first channel for both the SSID
        // and the link index.
        equalNameWifi.map {
            val suggestion = getSuggestion("W1", wMap)
            WifiWarningAdapter.WifiWarning.Item(
                R.drawable.w5,
                message = suggestion.msg.formatMessage(it.first().ssid),
                link = if (suggestion.link == "timmodem://open/modem/wifi/rete")
                    "${suggestion.link}?id=${it.first().wifiType.getChannelIndex(response.isTriband)}"
                else
                    suggestion.link
            )
        }.also {
            warnings.addAll(it.toList())
        }

        // Flags every enabled channel whose encryption is none of the five listed modes. This
        // covers Open and any other mode. Wpa2 channels never reach this check.
        wifiList.filter { w ->
            w.radioEnabled.isTrue() && !(w.modalitaDiCifratura == WiFiChannel.EncryptionType.Wpa2
                    || w.modalitaDiCifratura == WiFiChannel.EncryptionType.Wpa3Personal
                    || w.modalitaDiCifratura == WiFiChannel.EncryptionType.Wpa2Wpa3
                    || w.modalitaDiCifratura == WiFiChannel.EncryptionType.Wpa3Compatibility
                    || w.modalitaDiCifratura == WiFiChannel.EncryptionType.WpaWpa2)
        }.map {
            val suggestion = getSuggestion("W2", wMap)
            WifiWarningAdapter.WifiWarning.Item(
                R.drawable.w2,
                message = suggestion.msg.formatMessage(
                    it.ssid,
                    it.toUserReadableString()
                ),
                link = if (suggestion.link == "timmodem://open/modem/wifi/rete")
                    "${suggestion.link}?id=${it.wifiType.getChannelIndex(response.isTriband)}"
                else
                    suggestion.link
            )
        }.also {
            warnings.addAll(it)
        }

        // Any fixed 2.4 GHz channel outside 1, 6 and 11 triggers this warning, for example channel
        // 3. Guest channels and the GHz24And5 band are ignored. firstOrNull caps the result at one
        // warning even when several channels qualify.
        val q24ChannelsWarning = listOf(1, 6, 11)
        wifiList.firstOrNull { !it.isGuest && it.band == WifiBand.GHz24 && q24ChannelsWarning.contains(it.channel).not() }
            .also { w ->
                w?.let {
                    val suggestion = getSuggestion("W3", wMap)
                    warnings.add(
                        WifiWarningAdapter.WifiWarning.Item(
                            R.drawable.w3,
                            message = suggestion.msg,
                            link = if (suggestion.link == "timmodem://open/modem/wifi/rete")
                                "${suggestion.link}?id=${it.wifiType.getChannelIndex(response.isTriband)}"
                            else
                                suggestion.link
                        )
                    )
                }
            }

        // Runs only when the modem is neither AliceGate nor Fritzbox, or when it is cloud. It
        // gives one warning per distinct band among non-guest, non-auto channels. For example, two
        // manual 2.4 GHz channels and one manual 5 GHz channel give two warnings.
        if ((response.isAliceGate.not() && response.isFritzbox.not()) || response.isCloud) {
            wifiList.filter { !it.isAutoChannel && !it.isGuest }.map { it.band }.distinct()
                .map {
                    val suggestion = getSuggestion("W4", wMap)
                    WifiWarningAdapter.WifiWarning.Item(
                        R.drawable.w4,
                        message = suggestion.msg.formatMessage(it.toBandLabel()),
                        link = suggestion.link
                    )
                }.also {
                    warnings.addAll(it)
                }
        }

        // Weak passwords: 12 characters are enough only with digits, letters and symbols, otherwise 20
        wifiList.filter { w ->
            w.modalitaDiCifratura != WiFiChannel.EncryptionType.Open
                    && (w.passDiRete != null && w.passDiRete.isNotEmpty()
                    && when {
                // "Pass1234!ab" has all three character classes, but its length of 11 is below 12,
                // so it is flagged. "abcdefghijkl" lacks digits and symbols, and its length of 12
                // is below 20, so it is flagged too. Only the listed symbols count, so a password
                // using only "&" takes the 20 rule.
                w.passDiRete.matches(Regex(".*[0-9].*")) && w.passDiRete.matches(Regex(".*[a-zA-Z].*")) && w.passDiRete.matches(
                    Regex(".*[!@#$%*_+=,.?;:-].*")
                ) -> w.passDiRete.length < 12
                else -> w.passDiRete.length < 20
            })
        }.map {
            // The argument order is band label first, then SSID.
            val suggestion = getSuggestion("W5", wMap)
            WifiWarningAdapter.WifiWarning.Item(
                R.drawable.w5,
                message = suggestion.msg.formatMessage(
                    it.band.toBandLabel(),
                    it.ssid
                ),
                link = if (suggestion.link == "timmodem://open/modem/wifi/rete")
                    "${suggestion.link}?id=${it.wifiType.getChannelIndex(response.isTriband)}"
                else
                    suggestion.link
            )
        }.also {
            warnings.addAll(it)
        }

        // Covers non-guest channels whose radio is not reported as on. distinctBy keeps only the
        // first channel per band, and these items have no icon.
        warnings.addAll(
            wifiList.asSequence()
                .filterNot { it.isGuest }
                .filterNot { it.radioEnabled.isTrue() }
                .distinctBy { it.band }
                .map {
                    val suggestionW6 = getSuggestion("W6", wMap)
                    WifiWarningAdapter.WifiWarning.Item(
                        null,
                        message = suggestionW6.msg.formatMessage(it.ssid, it.toUserReadableString()),
                        link = if (suggestionW6.link == "timmodem://open/modem/wifi/rete")
                            "${suggestionW6.link}?id=${it.wifiType.getChannelIndex(response.isTriband)}"
                        else
                            suggestionW6.link
                    )
                }.toList()
        )

        // Gives one iconless warning per band that has a guest network switched on.
        warnings.addAll(
            wifiList.asSequence()
                .filter { it.isGuest && it.radioEnabled.isTrue() }
                .distinctBy { it.band }
                .map {
                    val suggestionW7 = getSuggestion("W7", wMap)
                    WifiWarningAdapter.WifiWarning.Item(
                        null,
                        message = suggestionW7.msg.formatMessage(it.ssid, it.toUserReadableString()),
                        link = if (suggestionW7.link == "timmodem://open/modem/wifi/rete")
                            "${suggestionW7.link}?id=${it.wifiType.getChannelIndex(response.isTriband)}"
                        else
                            suggestionW7.link
                    )
                }.toList()
        )

        // Raises a single warning when more than one non-guest channel is on with band steering
        // explicitly FALSE.
        if (wifiList.filter { !it.isGuest && it.radioEnabled == TriState.TRUE }
                .filter { it.bandSteeringStatus == TriState.FALSE }.size > 1) {
            val suggestionW8 = getSuggestion("W8", wMap)
            warnings.add(
                WifiWarningAdapter.WifiWarning.Item(
                    R.drawable.w8,
                    message = suggestionW8.msg,
                    link = suggestionW8.link
                )
            )
        }

        // A null meshData adds nothing; W9 appears only when mesh data exists and EasyMesh is off.
        response.meshData?.let {
            if (!it.modemEasyMeshEnabled) {
                val suggestionW9 = getSuggestion("W9", wMap)
                warnings.add(
                    WifiWarningAdapter.WifiWarning.Item(
                        R.drawable.w9,
                        message = suggestionW9.msg,
                        link = suggestionW9.link
                    )
                )
            }
        }

        // Applies only to Wi-Fi 7 capable responses. onEach is used for its side effect, adding
        // one W10 per enabled Wpa2 channel and one W11 per enabled Wpa2Wpa3 channel.
        if (response.hasWifi7()) {
            wifiList.filter { w -> w.radioEnabled.isTrue() && w.modalitaDiCifratura == WiFiChannel.EncryptionType.Wpa2 }
                .onEach {
                    val suggestionW10 = getSuggestion("W10", wMap)
                    warnings.add(
                        WifiWarningAdapter.WifiWarning.Item(
                            R.drawable.w10,
                            message = suggestionW10.msg.formatMessage(
                                it.ssid,
                                it.toUserReadableString()
                            ),
                            link = if (suggestionW10.link == "timmodem://open/modem/wifi/rete")
                                "${suggestionW10.link}?id=${it.wifiType.getChannelIndex(response.isTriband)}"
                            else
                                suggestionW10.link
                        )
                    )
                }
            wifiList.filter { w -> w.radioEnabled.isTrue() && w.modalitaDiCifratura == WiFiChannel.EncryptionType.Wpa2Wpa3 }
                .onEach {
                    val suggestionW11 = getSuggestion("W11", wMap)
                    warnings.add(
                        WifiWarningAdapter.WifiWarning.Item(
                            R.drawable.w11,
                            message = suggestionW11.msg.formatMessage(
                                it.ssid,
                                it.toUserReadableString()
                            ),
                            link = if (suggestionW11.link == "timmodem://open/modem/wifi/rete")
                                "${suggestionW11.link}?id=${it.wifiType.getChannelIndex(response.isTriband)}"
                            else
                                suggestionW11.link
                        )
                    )
                }
        }

        // With no warnings, an empty list is returned, without Z1 or Header.
        if (warnings.count() > 0) {
            val suggestionZ1 = getSuggestion("Z1", tMap)
            warnings.add(
                WifiWarningAdapter.WifiWarning.Item(
                    null,
                    message = suggestionZ1.msg,
                    link = suggestionZ1.link
                )
            )
            // Header must sit at index 0, because the adapter picks the header layout by position.
            warnings.add(0, WifiWarningAdapter.WifiWarning.Header)
        }
        return warnings
    }

    /**
     * A missing key yields a default SuggestionItem instead of failing.
     */
    fun getSuggestion(key: String, map: Map<String, ConfigModem.SuggestionItem>): ConfigModem.SuggestionItem {
        return map[key] ?: run { ConfigModem.SuggestionItem() }
    }

    /**
     * Converts "%@" to "%s" and then calls String.format. For example, "Network %@ on %@" with
     * ("Home", "5 GHz") gives "Network Home on 5 GHz". Extra arguments are ignored, and too few
     * throw MissingFormatArgumentException.
     */
    fun String.formatMessage(vararg args: String): String = String.format(replace("%@", "%s"), *args)

    /**
     * The combined GHz24And5 band is labelled as 2.4 GHz.
     */
    fun WifiBand.toBandLabel(): String {
        return when (this) {
            WifiBand.GHz24, WifiBand.GHz24And5 -> "2.4 GHz"
            WifiBand.GHz5 -> "5 GHz"
            WifiBand.GHz6 -> "6 GHz"
        }
    }

    /**
     * GHz24 and GHz24And5 fall to the 2.4 GHz label, and guest channels get a suffix.
     */
    fun WiFiChannel.toUserReadableString(): String {
        val band = when (this.band) {
            WifiBand.GHz5 -> "5 GHz"
            WifiBand.GHz6 -> "6 GHz"
            else -> "2.4 GHz"
        }

        val guest = if (isGuest) " Ospiti" else ""

        return "$band$guest"
    }

    /**
     * Main networks map to 0 to 2. On a triband modem, guest indices move up by one so they follow
     * the 6 GHz main network: Guest5 is 3 otherwise and 4 on triband. Guest6 is always 5.
     */
    fun WiFiChannel.WifiType.getChannelIndex(isTriband: Boolean): Int {
        return when (this) {
            WiFiChannel.WifiType.Main24 -> 0
            WiFiChannel.WifiType.Main5 -> 1
            WiFiChannel.WifiType.Main6 -> 2
            WiFiChannel.WifiType.Guest24, WiFiChannel.WifiType.Guest24and5 -> if (isTriband) 3 else 2
            WiFiChannel.WifiType.Guest5 -> if (isTriband) 4 else 3
            WiFiChannel.WifiType.Guest6 -> 5
        }
    }

}
