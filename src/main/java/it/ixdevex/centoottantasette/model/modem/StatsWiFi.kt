/*
 * Builds a Wi-Fi statistics record for XML from the modem's AGSaveResponse and the phone's own
 * Wi-Fi state. The first from reads the connected BSSID from WifiManager and this device's wlan0
 * MAC. It uses them to pick the matching WiFiChannel and LAN device in the response, then turns
 * band, channel, encryption, link rates and signal strengths into element values. The second from
 * calls the first and then fills the test fields with scaled throughput figures and a test type.
 */
package it.ixdevex.centoottantasette.model.modem

import android.content.Context
import android.net.wifi.WifiManager
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import java.net.NetworkInterface
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order

@Order(elements = ["freq", "channel", "auto", "cifratura", "operatingStandard", "downRate", "upRate", "downRssiDevice", "upRssiModem",
    "testType", "testMax", "testMed", "testMin"])
class StatsWiFi(
        @field:Element(name = "freq") var freq: String = "UNKNOWN",
        @field:Element(required = false, name = "channel") var channel: String? = null,
        @field:Element(required = false, name = "auto") var auto: Boolean? = false,
        @field:Element(required = false, name = "cifratura") var cifratura: String? = null,
        @field:Element(required = false, name = "operatingStandard") var operatingStandard: String? = null,
        @field:Element(required = false, name = "downRate") var downRate: Int? = 0,
        @field:Element(required = false, name = "upRate") var upRate: Int? = 0,
        @field:Element(required = false, name = "downRssiDevice") var downRssiDevice: Int? = 0,
        @field:Element(required = false, name = "upRssiModem") var upRssiModem: Int? = null,
        @field:Element(required = false, name = "testMax") var testMax: Int? = null,
        @field:Element(required = false, name = "testMed") var testMed: Int? = null,
        @field:Element(required = false, name = "testMin") var testMin: Int? = null,
        @field:Element(required = false, name = "testType") var testType: String? = null) {

    companion object {

        fun from(context: Context, agSaveResponse: AGSaveResponse,
                 deviceSSIDRSSI: Int)
                : StatsWiFi? {

            // Cloud responses produce no record, and the overload with test figures also returns
            // null for them.
            if (agSaveResponse.isCloud) {
                return null
            }

            val wifiMgr = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiMgr.connectionInfo
            // The BSSID of the access point the phone is connected to is the key for finding the
            // modem's channel entry; the comparison ignores case.
            val bssid = wifiInfo.bssid

            // The LAN device is matched on this phone's MAC, ignoring case; when nothing matches,
            // the rate fields and upRssiModem below become null.
            val deviceMacAddress = currentDeviceMac()
            val lanDevice = agSaveResponse.host?.lanDevices?.
                    firstOrNull { deviceMacAddress.equals(it.getMACAddress(), true) }
            val wiFiChannel = agSaveResponse.wiFiChannel?.
                    firstOrNull { it.bssid.equals(bssid, true) }

            // Any band other than GHz5, including the case with no matching channel, is reported
            // as 2.4 GHz.
            val modemFreq = if (wiFiChannel?.band == WifiBand.GHz5) "5 GHz" else "2.4 GHz"

            // The label is cut down to its number, "2.4 GHz" to "2.4" and "5 GHz" to "5"; since
            // modemFreq has only these two values, freq does not stay UNKNOWN here.
            var freq = "UNKNOWN"
            if (modemFreq.contains("2.4")) {
                freq = "2.4"
            } else if (modemFreq.contains("5")) {
                freq = "5"
            }

            val channel = wiFiChannel?.channel?.toString()
            val isAutoChannel = wiFiChannel?.isAutoChannel
            // Open, Unknown and Owe all map to "Nessuna", and the three WPA3 variants collapse to
            // "WPA3"; the when covers every EncryptionType the code handles.
            val cifratura = if (wiFiChannel != null) {
                when (wiFiChannel.modalitaDiCifratura) {
                    WiFiChannel.EncryptionType.Open, WiFiChannel.EncryptionType.Unknown,
                    WiFiChannel.EncryptionType.Owe -> "Nessuna"

                    WiFiChannel.EncryptionType.Wep -> "WEP"
                    WiFiChannel.EncryptionType.Wpa -> "WPA"
                    WiFiChannel.EncryptionType.Wpa2 -> "WPA2"
                    WiFiChannel.EncryptionType.WpaWpa2 -> "WPA+WPA2"
                    WiFiChannel.EncryptionType.Wpa2Wpa3 -> "WPA3+WPA2"
                    WiFiChannel.EncryptionType.Wpa3, WiFiChannel.EncryptionType.Wpa3Personal, WiFiChannel.EncryptionType.Wpa3Compatibility -> "WPA3"
                }
            } else {
                ""
            }

            // A rate of 0 counts as missing and becomes null; any other value is multiplied by
            // 1000, e.g. 866 becomes 866000.
            val downRate = lanDevice?.lastDownlinkRate
                    ?.takeIf { it != 0 }
                    ?.let { megaToKilo(it) }
            val upRate = lanDevice?.lastUplinkRate
                    ?.takeIf { it != 0 }
                    ?.let { megaToKilo(it) }
            // A zero RSSI is sent as null instead of the 0 default, and the same rule applies to
            // the modem-side signal strength.
            val downRssiDevice = deviceSSIDRSSI.takeIf { it != 0 }
            val upRssiModem = lanDevice?.signalStrength?.takeIf { it != 0 }
            return StatsWiFi(
                    freq = freq,
                    channel = channel,
                    auto = isAutoChannel,
                    cifratura = cifratura,
                    downRate = downRate,
                    upRate = upRate,
                    downRssiDevice = downRssiDevice,
                    upRssiModem = upRssiModem
            )
        }

        /**
         * Adds throughput test results to the base record. Each figure is multiplied by 1000 and
         * its fraction dropped, e.g. 12.5 becomes 12500. The test type is "UDP" or "IPERF".
         */
        fun from(context: Context,
                 agSaveResponse: AGSaveResponse,
                 deviceSSIDRSSI: Int,
                 isUdpTest: Boolean,
                 max: Float,
                 med: Float,
                 min: Float
        ): StatsWiFi? {

            val statsWiFiTest = from(context, agSaveResponse, deviceSSIDRSSI)
            // The test fields are set only when the base record exists.
            statsWiFiTest?.run {
                testMax = megaToKilo(max).toInt()
                testMed = megaToKilo(med).toInt()
                testMin = megaToKilo(min).toInt()
                testType = if (isUdpTest) "UDP" else "IPERF"
            }
            return statsWiFiTest
        }

        /**
         * Looks up the interface named wlan0, ignoring case, and writes each hardware address byte
         * as two uppercase hex digits joined by colons. The result is an empty string when the
         * interface or its address is missing.
         */
        private fun currentDeviceMac(): String {
            val deviceMac: String = NetworkInterface.getNetworkInterfaces()
                    .toList()
                    .firstOrNull { it.name.equals("wlan0", true) }
                    ?.hardwareAddress?.joinToString(":") { String.format("%02X", it) } ?: ""
            return deviceMac
        }

        /**
         * The Int overload scales link rates and the Float overload scales test figures; both
         * multiply by 1000.
         */
        private fun megaToKilo(i: Int): Int = i * 1000

        private fun megaToKilo(f: Float): Float = f * 1000
    }
}
