package it.ixdevex.centoottantasette.server.response.modem.model

import it.ixdevex.centoottantasette.util.TriState
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

class OduData: Serializable {
    @c_2("SerialNumber")
    var serialNumber: String = ""

    @c_2("SoftwareVersion")
    var softwareVersion: String = ""

    @c_2("HardwareVersion")
    var hardwareVersion: String = ""

    @c_2("Vendor")
    var vendor: String = ""

    @c_2("AccessTechnology")
    var accessTechnology: String = ""

    @c_2("SINR")
    var sinr: String = ""

    @c_2("RSRP")
    var rsrp: String = ""

    @c_2("Uptime")
    var upTime: Long? = null

    @c_2("oui")
    var oui: String = ""

    @c_2("Ubicazione")
    var ubicazione: String = ""

    @c_2("isOduDataFull")
    var isOduDataFull: TriState = TriState.UNAVAILABLE

    @c_2("DeviceID")
    var deviceId: String? = null

    @c_2("DeviceType")
    var deviceType: String? = null
    
    @c_2("LatestProvDate")
    var latestProvDate: String? = null

    @c_2("isAlreadyDiscovered")
    var isAlreadyDiscovered: Boolean = false

    @c_2("InsertionTime")
    var insertionTime: Long = 0
}
