/*
 * Turns a response made of resources with named variables into a list of Wi-Fi backups, newest
 * first. When onSuccess runs, it calls build. build gathers every resource's variables, keeps
 * those whose name starts with "BackupWifi-", and parses each value with toWifiBackup. Each value
 * is one "||"-separated string, and its field count decides which bands and guest networks are
 * filled; any band it lacks stays WifiConfig.EMPTY. WifiBackup then lets callers check for weak
 * encryption and compare a backup with the live configuration.
 */
package it.ixdevex.centoottantasette.model.ngasp.response

import android.annotation.SuppressLint
import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import it.ixdevex.centoottantasette.model.ngasp.common.RegmanVariable
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.EncryptionType
import java.io.Serializable
import java.net.URLDecoder
import java.text.SimpleDateFormat
import com.google.gson.annotations.SerializedName

class WifiBackupList : BaseItaltelWifiResponse<WifiBackupList>() {

    class ResourceList : Serializable {
        @SerializedName("resourceId")
        var resourceId: String = ""
        /**
         * Only each variable's name and value are read here: build filters on name, and
         * toWifiBackup parses value.
         */
        @SerializedName("variable")
        var variables: List<RegmanVariable> = ArrayList()
    }

    data class WifiConfig(
        val ssid: String,
        val encryption: EncryptionType,
        val key: String
    ) : Serializable {
        companion object {
            /**
             * Placeholder for any band the backup string does not carry; hasAnyWeakEncryption
             * compares against it to tell an absent 6GHz band from a real one.
             */
            val EMPTY = WifiConfig("", EncryptionType.Open, "")
        }

        /**
         * Only the five WPA2/WPA3 variants count as strong; Open, Wep, Wpa, Owe and any other type
         * fall to the else branch and are reported weak.
         */
        fun hasWeakEncryption(): Boolean {
            return when (encryption) {
                EncryptionType.Wpa2,
                EncryptionType.WpaWpa2,
                EncryptionType.Wpa3Personal,
                EncryptionType.Wpa2Wpa3,
                EncryptionType.Wpa3Compatibility -> false
                else -> true
            }
        }

        /**
         * The receiver's encryption picks the rule. For Open, the key is ignored, so Open "Home"
         * with key "x" matches Open "Home" with any key. For any other type, ssid, encryption and
         * key must all match through data-class equality.
         */
        fun isEquivalent(that: WifiConfig) = when (this.encryption) {
            // Open networks have no key to compare
            EncryptionType.Open -> this.ssid == that.ssid && this.encryption == that.encryption
            else -> this == that
        }
    }

    data class WifiBackup(
        val id: String,
        val time: Long,
        val modem: String,
        val config2: WifiConfig,
        val config5: WifiConfig,
        val config2guest: WifiConfig,
        val config5guest: WifiConfig,
        val config6: WifiConfig,
        val config6guest: WifiConfig,
    ) : Serializable {
        /**
         * The two 6GHz configs only count when they differ from EMPTY. The other four are always
         * checked.
         */
        fun hasAnyWeakEncryption() =
            this.config2.hasWeakEncryption()
                    || this.config5.hasWeakEncryption()
                    || this.config2guest.hasWeakEncryption()
                    || this.config5guest.hasWeakEncryption()
                    || (this.config6 != WifiConfig.EMPTY && this.config6.hasWeakEncryption())
                    || (this.config6guest != WifiConfig.EMPTY && this.config6guest.hasWeakEncryption())

        /**
         * True only if all six pairs match, each judged by the backup-side config's isEquivalent.
         */
        fun isEquivalentToCurrentConfig(
            config2: WifiConfig,
            config5: WifiConfig,
            config2guest: WifiConfig,
            config5guest: WifiConfig,
            config6: WifiConfig,
            config6guest: WifiConfig
        ) =
            this.config2.isEquivalent(config2)
                    && this.config5.isEquivalent(config5)
                    && this.config2guest.isEquivalent(config2guest)
                    && this.config5guest.isEquivalent(config5guest)
                    && this.config6.isEquivalent(config6)
                    && this.config6guest.isEquivalent(config6guest)
    }

    @SerializedName("resourceList")
    var resourceList = ArrayList<ResourceList>()

    /**
     * Empty until build runs; each call to build recomputes it from resourceList.
     */
    var backupList: List<WifiBackup> = listOf()

    companion object {
        // The pattern reads the first backup field as date, time and fraction of a second in the
        // default time zone; the annotation only silences the lint warning about the missing
        // Locale.
        @SuppressLint("SimpleDateFormat")
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")

        private fun parseDate(encoded: String) = dateFormat.parse(encoded)

        // Applied only to SSID fields; encryption labels and keys are used exactly as stored.
        private fun urlDecode(encoded: String) =
            URLDecoder.decode(encoded, "UTF-8")

        // Italian and English "none" labels map to Open, and so does any unrecognised label, so an
        // unknown type ends up reported weak.
        private fun parseEncryption(value: String) = when (value) {
            "WEP", "WEP 64 bits", "WEP 128 bits" -> EncryptionType.Wep
            "WPA-TKIP",
            "WPA-PSK TKIP" -> EncryptionType.Wpa
            "WPA3" -> EncryptionType.Wpa3Personal
            "WPA3-PCM" -> EncryptionType.Wpa3Compatibility
            "WPA3-WPA2" -> EncryptionType.Wpa2Wpa3
            "WPA-PSK TKIP-AES",
            "WPA-TKIP-AES" -> EncryptionType.WpaWpa2
            "WPA-AES",
            "WPA-PSK AES" -> EncryptionType.Wpa2
            "OWE",
            "Enhanced Open" -> EncryptionType.Owe
            "NESSUNA",
            "Nessuna",
            "None" -> EncryptionType.Open
            else -> EncryptionType.Open
        }

        private fun toWifiBackup(variable: RegmanVariable): WifiBackup {
            // Field layout: 0 is the timestamp, 2 the modem, 4 the id, and 5 to 7 the 2.4GHz ssid,
            // encryption and key. Fields 1 and 3 are never read. A value with fewer than 8 fields
            // throws IndexOutOfBoundsException.
            val timestampSsidAndModemId = variable.value.split("||")

            val config2: WifiConfig
            var config5: WifiConfig = WifiConfig.EMPTY
            var config2guest: WifiConfig = WifiConfig.EMPTY
            var config5guest: WifiConfig = WifiConfig.EMPTY
            var config6: WifiConfig = WifiConfig.EMPTY
            var config6guest: WifiConfig = WifiConfig.EMPTY

            config2 = WifiConfig(
                urlDecode(timestampSsidAndModemId[5]),
                parseEncryption(timestampSsidAndModemId[6]),
                timestampSsidAndModemId[7]
            )

            // Sizes 8 to 10 match no branch, so only config2 is filled. Fields 8 to 10 mean 2.4GHz
            // guest for sizes 11 to 16, but mean 5GHz for sizes of 17 or more.
            when (timestampSsidAndModemId.size) {
                // 2.4GHz and 2.4GHz guest configuration present
                in (11 until 17) -> {
                    config2guest = WifiConfig(
                        urlDecode(timestampSsidAndModemId[8]),
                        parseEncryption(timestampSsidAndModemId[9]),
                        timestampSsidAndModemId[10]
                    )
                }

                // 2.4GHz, 2.4GHz guest, 5GHz, 5GHz guest configuration present
                in (17..Int.MAX_VALUE) -> {
                    config2guest = WifiConfig(
                        urlDecode(timestampSsidAndModemId[11]),
                        parseEncryption(timestampSsidAndModemId[12]),
                        timestampSsidAndModemId[13]
                    )
                    config5 = WifiConfig(
                        urlDecode(timestampSsidAndModemId[8]),
                        parseEncryption(timestampSsidAndModemId[9]),
                        timestampSsidAndModemId[10]
                    )
                    config5guest = WifiConfig(
                        urlDecode(timestampSsidAndModemId[14]),
                        parseEncryption(timestampSsidAndModemId[15]),
                        timestampSsidAndModemId[16]
                    )

                    // 6GHz and 6GHz guest configuration present
                    if (timestampSsidAndModemId.size > 17) {
                        config6 = WifiConfig(
                            urlDecode(timestampSsidAndModemId[17]),
                            parseEncryption(timestampSsidAndModemId[18]),
                            timestampSsidAndModemId[19]
                        )
                        config6guest = WifiConfig(
                            urlDecode(timestampSsidAndModemId[20]),
                            parseEncryption(timestampSsidAndModemId[21]),
                            timestampSsidAndModemId[22]
                        )
                    }
                }
            }

            // An unparseable timestamp makes SimpleDateFormat.parse throw ParseException; time is
            // in epoch milliseconds.
            val time = parseDate(timestampSsidAndModemId[0]).time
            val id = timestampSsidAndModemId[4]
            val modem = timestampSsidAndModemId[2]

            return WifiBackup(
                id,
                time,
                modem,
                config2,
                config5,
                config2guest,
                config5guest,
                config6,
                config6guest
            )
        }
    }

    fun build() {
        // sortedByDescending is stable, so backups with equal times keep their order in the
        // resource list.
        backupList = resourceList
            // Flattens the resource list and merge every variable in a single list
            .flatMap { it.variables }
            // Filter by the Wi-Fi backups delimited by the BackupWifi- prefix
            .filter { it.name.startsWith("BackupWifi-") }
            // Map and parse every backup variable to a WifiBackup object
            .map { toWifiBackup(it) }
            // Sort the variables by date in descending order
            .sortedByDescending { it.time }
    }

    /**
     * Parses backupList as soon as the response succeeds, so callers read parsed backups rather
     * than raw variables.
     */
    override fun onSuccess() {
        build()
    }
}
