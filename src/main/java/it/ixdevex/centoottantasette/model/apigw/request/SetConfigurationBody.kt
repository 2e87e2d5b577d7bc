/*
 * Builds a Gson-serialized request body that carries a batch of configuration changes for one
 * device, identified by tgu and deviceId. Each public helper appends one Resource per target id to
 * resources, and each Resource holds name/value Variable pairs, so successive calls add up and
 * their entries keep the call order. Target ids come either from getWifi for a band or from
 * resourceIdForAccessPoint for a WifiType. Encryption values are translated by regmanMode before
 * they are stored.
 */
package it.ixdevex.centoottantasette.model.apigw.request

import app.helpers.wifiBandOf
import it.ixdevex.centoottantasette.model.ngasp.request.renameSSID
import it.ixdevex.centoottantasette.model.ngasp.request.resourceIdForAccessPoint
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.EncryptionType
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.EncryptionType.*
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel
import com.google.gson.annotations.SerializedName

/**
 * No method here removes entries from resources, so every builder call on the same instance adds
 * to what earlier calls put there.
 */
data class SetConfigurationBody(
    @SerializedName("tgu")
    var tgu: String = "",
    @SerializedName("deviceId")
    var deviceID: String = "",
    @SerializedName("resources")
    var resources: ArrayList<Resource> = arrayListOf()
) {

    /**
     * Sends the channel mode "Manuale" and the channel in the same resource so they travel
     * together. Unlike the other Wi-Fi helpers, the target id comes from getWifi on the band that
     * wifiBandOf derives from wifiType.
     */
    fun changeWifiChannel(wifiType: WifiType, channel: String) = resources.add(
        Resource(
            getWifi(wifiBandOf(wifiType)), listOf(
                Resource.Variable("ChannelMode", "Manuale"),
                Resource.Variable("Channel", channel)
            )
        )
    )

    fun switchWifiOnOff(wifiType: WifiType, enable: Boolean) {
        resources.add(
            Resource(
                resourceIdForAccessPoint(wifiType),
                listOf(Resource.Variable("Enable", if (enable) "Abilitato" else "Disabilitato"))
            )
        )
    }

    /**
     * Adds one resource per entry of freqs, in list order. An empty list adds nothing.
     */
    fun switchWifiOnOffAll(freqs: List<WifiType>, enable: Boolean) = freqs.forEach {
        resources.add(
            Resource(
                resourceIdForAccessPoint(it),
                listOf(Resource.Variable("Enable", if (enable) "Abilitato" else "Disabilitato"))
            )
        )
    }


    /**
     * Writes the same EncryptionMode/EncryptionKey pair first for wifiType and then for each band
     * in othersWifiBand. Because also returns its receiver, the result is the Boolean of the first
     * add only.
     */
    fun setWifiKey(
        wifiType: WifiType,
        key: String,
        encryption: EncryptionType,
        sizeWEP: Boolean,
        othersWifiBand: List<WifiType>
    ) = resources.add(
        Resource(
            resourceIdForAccessPoint(wifiType),
            listOf(
                Resource.Variable(
                    "EncryptionMode",
                    regmanMode(encryption, sizeWEP)
                ),
                Resource.Variable("EncryptionKey", key)
            )
        )
    ).also {
        othersWifiBand.forEach {
            addResource(
                resourceIdForAccessPoint(it),
                listOf(
                    Resource.Variable(
                        "EncryptionMode",
                        regmanMode(encryption, sizeWEP)
                    ),
                    Resource.Variable("EncryptionKey", key)
                )
            )
        }
    }

    /**
     * Adds only an EncryptionMode variable, with no EncryptionKey entry.
     */
    fun setWifiEncryption(wifiType: WifiType, encryption: EncryptionType, sizeWEP: Boolean) =
        resources.add(
            Resource(
                resourceIdForAccessPoint(wifiType),
                listOf(
                    Resource.Variable(
                        "EncryptionMode",
                        regmanMode(encryption, sizeWEP)
                    )
                )
            )
        )


    /**
     * The main band gets ssid unchanged. Every band in othersWifiBand gets the name that
     * renameSSID builds from that band, ssid and selectedAction.
     */
    fun changeSSID(
        ssid: String,
        mainWifiBand: WifiType,
        othersWifiBand: List<WifiType>,
        selectedAction: ChangeSsidViewModel.Action
    ) {
        resources.add(
            Resource(
                resourceIdForAccessPoint(mainWifiBand),
                listOf(Resource.Variable("SSID", ssid))
            )
        )
        othersWifiBand.forEach { wifi1 ->
            resources.add(
                Resource(
                    resourceIdForAccessPoint(wifi1),
                    listOf(
                        Resource.Variable(
                            "SSID",
                            renameSSID(wifi1, ssid, selectedAction)
                        )
                    )
                )
            )
        }
    }

    /**
     * ArrayList.add returns true, so this result is always true.
     */
    fun optimizeWifi(wifiBand: WifiBand): Boolean {
        return resources.add(
            Resource(
                getWifi(wifiBand),
                listOf(Resource.Variable("OptimizeWifi", "true"))
            )
        )
    }

    /**
     * Targets the fixed "MODEM" id, and the caller chooses the variable name. A true enable is
     * sent as "Abilitato" and false as "Disabilitato".
     */
    fun switchUpnpDlnaOnOff(
        variableName: String,
        enable: Boolean
    ) {
        resources.add(
            Resource(
                "MODEM",
                listOf(Resource.Variable(variableName, if (enable) "Abilitato" else "Disabilitato"))
            )
        )
    }


    /**
     * Generic append used by setWifiKey. It is also open to callers whose variables have no
     * dedicated helper.
     */
    fun addResource(resourceId: String, variableList: List<Resource.Variable>) =
        resources.add(Resource(resourceId, variableList))

    /**
     * For example, GHz5 maps to "WIFI-2" and GHz6 to "WIFI-5". Any band not listed maps to an
     * empty id.
     */
    private fun getWifi(band: WifiBand) = when (band) {
        WifiBand.GHz24 -> "WIFI-1"
        WifiBand.GHz5 -> "WIFI-2"
        WifiBand.GHz6 -> "WIFI-5"
        else -> ""
    }

    /**
     * sizeWEP only picks between variants of the WPA families: Wpa2 gives "WPA-AES" when it is
     * true and "WPA-PSK AES" when it is false. The WPA3, OWE and Open types ignore it, and any
     * unlisted type returns an empty string.
     */
    private fun regmanMode(
        mode: EncryptionType,
        sizeWEP: Boolean
    ): String {
        return when (mode) {
            Wpa -> if (sizeWEP)
                "WPA-TKIP"
            else
                "WPA-PSK TKIP"
            Wpa2 -> if (sizeWEP)
                "WPA-AES"
            else
                "WPA-PSK AES"

            WpaWpa2 -> if (sizeWEP)
                "WPA-TKIP-AES"
            else
                "WPA-PSK TKIP-AES"

            Wpa2Wpa3 -> "WPA3-WPA2"
            Wpa3Personal -> "WPA3"
            Wpa3Compatibility -> "WPA3-PCM"
            Owe -> "OWE"
            Open -> "NESSUNA"
            else -> ""
        }
    }

    /**
     * The JSON keys for each resource are resourceID and variable, taken from SerializedName
     * rather than from the property names.
     */
    data class Resource(
        @SerializedName("resourceID")
        var resourceId: String = "",
        @SerializedName("variable")
        var variable: List<Variable> = emptyList()
    ) {
        /**
         * Serialized with the keys variableName and variableValue.
         */
        data class Variable(
            @SerializedName("variableName")
            var varableName: String = "",
            @SerializedName("variableValue")
            var variableValue: String = ""
        )
    }
}
