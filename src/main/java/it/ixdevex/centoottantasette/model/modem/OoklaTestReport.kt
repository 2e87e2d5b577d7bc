/*
 * Holds a speed-test result that Gson maps from JSON, along with the server identity, and offers
 * helpers that rescale the download and upload values.
 */
package it.ixdevex.centoottantasette.model.modem

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class OoklaTestReport : Serializable {

    @SerializedName("download")
    var download: Int = 0

    @SerializedName("jitter")
    var jitter: Int = 0

    @SerializedName("latency")
    var latency: Int? = null

    @SerializedName("upload")
    var upload: Int = 0

    @SerializedName("serverSponsor")
    var serverSponsor: String = ""

    @SerializedName("serverName")
    var serverName: String = ""

    @SerializedName("serverId")
    var serverId: String = ""

    /**
     * The value is multiplied by 8 and then divided by 1000 in Int arithmetic, which truncates,
     * for example 125000 becomes 1000.
     */
    fun downloadKb(): Int {
        return download * 8 / 1000
    }

    /**
     * This is the Float version of the same scaling, so 125000 becomes 1.0.
     */
    fun downloadMb(): Float {
        return download * 8f / 1000000
    }

    fun jitter(): Int {
        return jitter
    }

    fun ping(): Int? {
        return latency
    }

    fun uploadKb(): Int {
        return upload * 8 / 1000
    }

}
