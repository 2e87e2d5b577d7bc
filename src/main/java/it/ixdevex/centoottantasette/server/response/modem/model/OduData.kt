package it.ixdevex.centoottantasette.server.response.modem.model

import it.ixdevex.centoottantasette.util.TriState
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OduData: Serializable {
    @SerializedName("SerialNumber")
    var serialNumber: String = ""

    @SerializedName("SoftwareVersion")
    var softwareVersion: String = ""

    @SerializedName("HardwareVersion")
    var hardwareVersion: String = ""

    @SerializedName("Vendor")
    var vendor: String = ""

    @SerializedName("AccessTechnology")
    var accessTechnology: String = ""

    @SerializedName("SINR")
    var sinr: String = ""

    @SerializedName("RSRP")
    var rsrp: String = ""

    @SerializedName("Uptime")
    var upTime: Long? = null

    @SerializedName("oui")
    var oui: String = ""

    @SerializedName("Ubicazione")
    var ubicazione: String = ""

    @SerializedName("isOduDataFull")
    var isOduDataFull: TriState = TriState.UNAVAILABLE

    @SerializedName("DeviceID")
    var deviceId: String? = null

    @SerializedName("DeviceType")
    var deviceType: String? = null
    
    @SerializedName("LatestProvDate")
    var latestProvDate: String? = null

    @SerializedName("isAlreadyDiscovered")
    var isAlreadyDiscovered: Boolean = false

    @SerializedName("InsertionTime")
    var insertionTime: Long = 0
}
