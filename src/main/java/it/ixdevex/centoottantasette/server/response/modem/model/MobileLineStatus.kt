/*
 * Holds a mobile line's readings: network name, signal values kept as strings, SIM and LTE session
 * flags, device identifiers, cell, network type and bands. JSON keys come from the @SerializedName
 * names. Fields absent from the input keep the defaults set here, such as 0 for SignalStrength and
 * false for both flags.
 */
package it.ixdevex.centoottantasette.server.response.modem.model

import java.io.Serializable
import org.simpleframework.xml.Root
import com.google.gson.annotations.SerializedName

/**
 * Mobile line status response data
 */
@Root(name = "MobileLineStatus", strict = false)
class MobileLineStatus: Serializable {
    @SerializedName("NetworkName")
    var NetworkName: String? = null

    @SerializedName("OduData")
    var oduData: OduData = OduData()

    @SerializedName("SINR")
    var SINR: String? = null

    @SerializedName("RSRP")
    var RSRP: String? = null

    @SerializedName("SignalStrength")
    var SignalStrength: Int = 0

    @SerializedName("RSSI")
    var RSSI: String? = null

    @SerializedName("SimState")
    var SimState: Boolean = false

    @SerializedName("Imei")
    var imei: String? = null

    @SerializedName("Imsi")
    var imsi: String? = null

    @SerializedName("LTESession")
    var LteSession: Boolean = false

    /** LteSession under the name the FWA screens use. */
    @get:JvmName("lteSessionValue")
    @set:JvmName("lteSessionValue")
    var lteSession: Boolean
        get() = LteSession
        set(value) {
            // lteSession has no backing field and writes straight into LteSession, so the two
            // always agree and only the "LTESession" key is serialized. The JvmName annotations
            // stop its accessors from clashing with LteSession's getLteSession and setLteSession
            // on the JVM.
            LteSession = value
        }

    @SerializedName("cellId")
    var cellId: String? = null

    @SerializedName("networkType")
    var networkType: String? = null

    @SerializedName("bandList")
    var bandList: List<Int>? = null

    constructor()

    /**
     * NetworkName and oduData are not set here and keep their field defaults.
     */
    constructor(
        sinr: String?,
        rsrp: String?,
        signalStrength: Int,
        rssi: String?,
        simState: Boolean,
        imei: String?,
        imsi: String?,
        lteSession: Boolean,
        cellId: String,
        networkType: String,
        bandList: List<Int>
    ) {
        SINR = sinr
        RSRP = rsrp
        SignalStrength = signalStrength
        RSSI = rssi
        SimState = simState
        this.imei = imei
        this.imsi = imsi
        LteSession = lteSession
        this.cellId = cellId
        this.networkType = networkType
        this.bandList = bandList
    }

    companion object {
        private var DEFAULT: MobileLineStatus = MobileLineStatus()
    }
}
