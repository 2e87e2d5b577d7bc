package it.ixdevex.centoottantasette.server.response.modem.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Wi-Fi tests a gateway keeps in its state ("wifiTest"): each run ([data]) and the channels of
 * each Wi-Fi standard ([channels]). The Wi-Fi test intro shows the last run that fits the phone.
 */
class AGWifiTest(
    @SerializedName("data") val data: List<AGInfoTest> = emptyList(),
    @SerializedName("channels") val channels: List<AGChannels> = emptyList(),
) : Serializable

/**
 * One Wi-Fi test run: [date] as dot-separated text, [band] in MHz (2400, 5000), the peak and mean
 * throughput, the Wi-Fi standard of the device it ran on ([standardType]) and of the run ([type]).
 */
data class AGInfoTest(
    @SerializedName("date") val date: String? = null,
    @SerializedName("band") val band: Int = 0,
    @SerializedName("maxMbps") val maxMbps: Float = 0f,
    @SerializedName("avgMbps") val avgMbps: Float = 0f,
    @SerializedName("standardType") val standardType: String? = null,
    @SerializedName("type") val type: String? = null,
) : Serializable

/** The channels a gateway uses for one Wi-Fi standard. */
data class AGChannels(
    @SerializedName("standard") val standard: String? = null,
) : Serializable

/** The Wi-Fi standard of this phone, as the gateway recorded it. */
data class AGStandardInfo(
    @SerializedName("standardType") val standardType: String? = null,
) : Serializable
