/*
 * Builds a Simple XML record of the Wi-Fi link stats for the device's current connection from a
 * modem response, and returns null for cloud responses. The current BSSID is matched against the
 * response's Wi-Fi channels to get the band, channel, auto flag and encryption label. Repeater
 * BSSIDs are the fallback when no channel matches. The device MAC is matched against the LAN
 * devices to get the link rates and signal strength. The third overload builds through the first
 * one and then fills in the test fields.
 */
package it.ixdevex.centoottantasette.model.modem

import android.content.Context
import android.net.wifi.WifiManager
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.util.Locale
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order

@Order(
    elements = [
        "freq",
        "channel",
        "auto",
        "cifratura",
        "operatingStandard",
        "downRate",
        "upRate",
        "downRssiDevice",
        "upRssiModem",
        "testType",
        "testMax",
        "testMed",
        "testMin"
    ]
)
class NgaspWiFiStats(
    @field:Element(name = "freq") var freq: String = "UNKNOWN", //"2.4" oppure "5"
    @field:Element(name = "channel", required = false) var channel: String? = null,
    @field:Element(name = "auto", required = false) var auto: Boolean? = false,
    @field:Element(name = "cifratura", required = false) var cifratura: String? = null,
    @field:Element(name = "operatingStandard", required = false) var operatingStandard: String? = null,
    @field:Element(name = "downRate", required = false) var downRate: Int? = 0, //in kbps
    @field:Element(name = "upRate", required = false) var upRate: Int? = 0, //in kbps
    @field:Element(name = "downRssiDevice", required = false) var downRssiDevice: Int? = 0,
    @field:Element(name = "upRssiModem", required = false) var upRssiModem: Int? = null,
    @field:Element(name = "testMax", required = false) var testMax: Int? = null,
    @field:Element(name = "testMed", required = false) var testMed: Int? = null,
    @field:Element(name = "testMin", required = false) var testMin: Int? = null,
    @field:Element(name = "testType", required = false) var testType: String? = null
) {

    companion object {
        /**
         * Resolved once, when the companion is first used; currentDeviceMac reads this instance
         * even in the overload that takes its own provider parameter.
         */
        val wifiInfoProvider: WifiStateMonitor = AppComponentDelegate.instance.delegate.uiPreferences

        private fun currentDeviceMac(): String? {
            return wifiInfoProvider.getMacAddress()
        }

        /**
         * Both overloads multiply by 1000, for example 54 becomes 54000 and 12.5f becomes 12500f;
         * the Int version wraps around for inputs above 2147483.
         */
        private fun megaToKilo(i: Int) = i * 1000

        private fun megaToKilo(f: Float) = f * 1000

        /**
         * This overload reads the BSSID from WifiManager.connectionInfo and takes the device-side
         * signal value from testDown.
         */
        fun from(
            context: Context,
            agSaveResponse: AGSaveResponse,
            testDown: Int
        ): NgaspWiFiStats? {
            //esclusione rete cloud
            if (agSaveResponse.isCloud) {
                return null
            }

            val wifiManager =
                (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            val wifiInfo = wifiManager.connectionInfo
            val currentBssid = wifiInfo.bssid

            val currentMac = currentDeviceMac()
            // The match ignores case; if currentMac is null, only an entry whose macAddress is
            // also null can match, so the rates and signal usually end up null.
            val hostInfo = agSaveResponse.host?.lanDevices?.firstOrNull {
                currentMac.equals(it.macAddress, ignoreCase = true)
            }

            val wiFiChannel = agSaveResponse.wiFiChannel?.firstOrNull {
                it.bssid.equals(currentBssid, ignoreCase = true)
            }

            val currentBand = wiFiChannel?.band

            // This is "5 GHz" only for a matched GHz5 channel; with no match it starts as "2.4
            // GHz" and the fallback below may replace it.
            var freq = if (currentBand == WifiBand.GHz5) "5 GHz" else "2.4 GHz"
            // With no matching channel, the uppercased BSSID is looked up in the repeater lists,
            // and the 2.4 list is checked first, so a BSSID in both lists gives "2.4 GHz"; for
            // example, an address found only in macToHost5 gives "5 GHz", and one found in neither
            // gives "UNKNOWN".
            if (wiFiChannel == null) {
                val band24BssidList =
                    agSaveResponse.repeaterDevice.map { device ->
                        device.macToHost24.uppercase(Locale.ROOT)
                    }
                val band5BssidList =
                    agSaveResponse.repeaterDevice.map { device ->
                        device.macToHost5.uppercase(Locale.ROOT)
                    }
                // without a known BSSID the band-based value is kept
                if (currentBssid != null) {
                    val upperBssid = currentBssid.uppercase(Locale.ROOT)
                    freq = if (band24BssidList.contains(upperBssid)) {
                        "2.4 GHz"
                    } else if (band5BssidList.contains(upperBssid)) {
                        "5 GHz"
                    } else {
                        "UNKNOWN"
                    }
                }
            }

            // This reduces the label to the short form stored in freq, so "2.4 GHz" becomes "2.4"
            // and "UNKNOWN" stays "UNKNOWN".
            val freqString = when {
                freq.startsWith("2.4") -> "2.4"
                freq.startsWith("5") -> "5"
                else -> "UNKNOWN"
            }

            val channel = wiFiChannel?.channel?.toString()

            val auto = wiFiChannel?.isAutoChannel

            // Open and Unknown both map to "Nessuna"; when no channel matched, the result is an
            // empty string, not null.
            val cifratura = wiFiChannel?.let {
                when (it.modalitaDiCifratura) {
                    WiFiChannel.EncryptionType.Open -> "Nessuna"
                    WiFiChannel.EncryptionType.Wep -> "WEP"
                    WiFiChannel.EncryptionType.Wpa -> "WPA"
                    WiFiChannel.EncryptionType.Wpa2 -> "WPA2"
                    WiFiChannel.EncryptionType.WpaWpa2 -> "WPA+WPA2"
                    WiFiChannel.EncryptionType.Wpa2Wpa3 -> "WPA2+WPA3"
                    WiFiChannel.EncryptionType.Wpa3Compatibility -> "WPA3-Personal-Compatibility"
                    WiFiChannel.EncryptionType.Wpa3, WiFiChannel.EncryptionType.Wpa3Personal -> "WPA3"
                    WiFiChannel.EncryptionType.Owe -> "Enhanced Open"
                    WiFiChannel.EncryptionType.Unknown -> "Nessuna"
                }
            } ?: ""

            // operatingStandard is always sent as null.
            val operatingStandard = null
            // A rate of zero counts as missing and becomes null; any other value is multiplied by
            // 1000, so a lastDownlinkRate of 866 becomes 866000.
            val downRate = hostInfo?.lastDownlinkRate?.takeIf { it != 0 }?.let { megaToKilo(it) }
            val upRate = hostInfo?.lastUplinkRate?.takeIf { it != 0 }?.let { megaToKilo(it) }
            // A testDown of 0 becomes null rather than 0.
            val downRssiDevice = testDown.takeIf { it != 0 }
            val upRssiModem = hostInfo?.signalStrength?.takeIf { it != 0 }

            return NgaspWiFiStats(
                freq = freqString,
                channel = channel,
                auto = auto,
                cifratura = cifratura,
                operatingStandard = operatingStandard,
                downRate = downRate,
                upRate = upRate,
                downRssiDevice = downRssiDevice,
                upRssiModem = upRssiModem,
                testMax = null,
                testMed = null,
                testMin = null,
                testType = null
            )
        }

        /**
         * Unlike the first overload, this one reads the BSSID from the provider's current
         * stateFlow value and the device RSSI from getRssi; the matching and mapping steps are
         * otherwise the same.
         */
        fun from(
            wifiInfoProvider: WifiStateMonitor,
            agSaveResponse: AGSaveResponse,
            modemRssi: Int = 0
        ): NgaspWiFiStats? {
            //esclusione rete cloud
            if (agSaveResponse.isCloud) {
                return null
            }

            val currentBssid = wifiInfoProvider.stateFlow.value.bssid

            val currentMac = currentDeviceMac()
            val hostInfo = agSaveResponse.host?.lanDevices?.firstOrNull {
                currentMac.equals(it.macAddress, ignoreCase = true)
            }

            val wiFiChannel = agSaveResponse.wiFiChannel?.firstOrNull {
                it.bssid.equals(currentBssid, ignoreCase = true)
            }

            val currentBand = wiFiChannel?.band

            var freq = if (currentBand == WifiBand.GHz5) "5 GHz" else "2.4 GHz"
            if (wiFiChannel == null) {
                val band24BssidList =
                    agSaveResponse.repeaterDevice.map { device ->
                        device.macToHost24.uppercase(Locale.ROOT)
                    }
                val band5BssidList =
                    agSaveResponse.repeaterDevice.map { device ->
                        device.macToHost5.uppercase(Locale.ROOT)
                    }
                // without a known BSSID the band-based value is kept
                if (currentBssid != null) {
                    val upperBssid = currentBssid.uppercase(Locale.ROOT)
                    freq = if (band24BssidList.contains(upperBssid)) {
                        "2.4 GHz"
                    } else if (band5BssidList.contains(upperBssid)) {
                        "5 GHz"
                    } else {
                        "UNKNOWN"
                    }
                }
            }

            val freqString = when {
                freq.startsWith("2.4") -> "2.4"
                freq.startsWith("5") -> "5"
                else -> "UNKNOWN"
            }

            val channel = wiFiChannel?.channel?.toString()

            val auto = wiFiChannel?.isAutoChannel

            val cifratura = wiFiChannel?.let {
                when (it.modalitaDiCifratura) {
                    WiFiChannel.EncryptionType.Open -> "Nessuna"
                    WiFiChannel.EncryptionType.Wep -> "WEP"
                    WiFiChannel.EncryptionType.Wpa -> "WPA"
                    WiFiChannel.EncryptionType.Wpa2 -> "WPA2"
                    WiFiChannel.EncryptionType.WpaWpa2 -> "WPA+WPA2"
                    WiFiChannel.EncryptionType.Wpa2Wpa3 -> "WPA2+WPA3"
                    WiFiChannel.EncryptionType.Wpa3Compatibility -> "WPA3-Personal-Compatibility"
                    WiFiChannel.EncryptionType.Wpa3, WiFiChannel.EncryptionType.Wpa3Personal -> "WPA3"
                    WiFiChannel.EncryptionType.Owe -> "Enhanced Open"
                    WiFiChannel.EncryptionType.Unknown -> "Nessuna"
                }
            } ?: ""

            val operatingStandard = null
            val downRate = hostInfo?.lastDownlinkRate?.takeIf { it != 0 }?.let { megaToKilo(it) }
            val upRate = hostInfo?.lastUplinkRate?.takeIf { it != 0 }?.let { megaToKilo(it) }
            // An RSSI of 0 from the provider is treated as unavailable.
            val downRssiDevice = wifiInfoProvider.getRssi().takeIf { it != 0 }
            // A nonzero modemRssi takes priority; otherwise the host's signalStrength is used,
            // with 0 mapped to null, so the default modemRssi of 0 always falls back to it.
            val upRssiModem = if (modemRssi != 0) {
                modemRssi
            } else {
                hostInfo?.signalStrength?.takeIf { it != 0 }
            }

            return NgaspWiFiStats(
                freq = freqString,
                channel = channel,
                auto = auto,
                cifratura = cifratura,
                operatingStandard = operatingStandard,
                downRate = downRate,
                upRate = upRate,
                downRssiDevice = downRssiDevice,
                upRssiModem = upRssiModem,
                testMax = null,
                testMed = null,
                testMin = null,
                testType = null
            )
        }

        /**
         * This overload delegates to the first one, so a cloud response still yields null and no
         * test fields are set.
         */
        fun from(
            context: Context,
            agSaveResponse: AGSaveResponse,
            testDown: Int,
            isUdpTest: Boolean?,
            testMax: Float?,
            testMed: Float?,
            testMin: Float?
        ): NgaspWiFiStats? {
            return NgaspWiFiStats.from(
                context = context,
                agSaveResponse = agSaveResponse,
                testDown = testDown
            )?.let { ngaspWiFiStats ->
                ngaspWiFiStats.testMax = testMax?.let { megaToKilo(it).toInt() }
                ngaspWiFiStats.testMed = testMed?.let { megaToKilo(it).toInt() }
                ngaspWiFiStats.testMin = testMin?.let { megaToKilo(it).toInt() }

                // true gives "UDP", false gives "IPERF", and a null isUdpTest leaves testType
                // null.
                ngaspWiFiStats.testType = when (isUdpTest) {
                    true -> "UDP"
                    false -> "IPERF"
                    else -> null
                }

                ngaspWiFiStats
            }
        }
    }
}
