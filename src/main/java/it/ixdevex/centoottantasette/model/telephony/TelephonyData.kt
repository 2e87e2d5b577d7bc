/*
 * Holds an immutable snapshot of mobile connection state, which defaults to disconnected, powered
 * off and placeholder strings. It also turns those placeholders into text for reports.
 */
package it.ixdevex.centoottantasette.model.telephony

import android.telephony.ServiceState
import android.telephony.TelephonyManager

import it.ixdevex.centoottantasette.utils.Utils

data class TelephonyData(
    val data: Int = TelephonyManager.DATA_DISCONNECTED,
    val service: Int = ServiceState.STATE_POWER_OFF,
    val operatorName: String = POSITION,
    val networkType: String = ND,
    val overrideNetworkType: String = ND,
    val signalStrength: Int = -1,
    val rsrp: Int? = null,
    val sinr: Int? = null,
    val mcc: String = POSITION,
    val mnc: String = POSITION,
    val channel: String = ND,
    val band: String = ND
) {
    companion object {
        const val ND = "ND"
        const val POSITION = "Position"
        const val MOBILE = "Mobile"
    }

    fun isConnected(): Boolean {
        return data == TelephonyManager.DATA_CONNECTED
    }

    fun isConnectedForReport(): String {
        return if (data == TelephonyManager.DATA_CONNECTED) "OK" else "KO"
    }

    /**
     * A placeholder mcc is reported as the literal "mcc" rather than "Position"; mncForReport does
     * the same for mnc.
     */
    fun mccForReport(): String {
        return if (mcc == POSITION) "mcc" else mcc
    }

    fun mncForReport(): String {
        return if (mnc == POSITION) "mnc" else mnc
    }

    /**
     * Computed once at construction. For example, networkType "LTE" with overrideNetworkType "5G
     * NSA" yields _5G, because the 5G checks run before the LTE check.
     */
    val networkTypeForSignalStrength: Utils.NetworkTypeForSignalStrength =
        if (networkType == "NR 5G" || overrideNetworkType == "5G NSA" || overrideNetworkType == "5G SA") Utils.NetworkTypeForSignalStrength._5G
        else if (networkType == "LTE") Utils.NetworkTypeForSignalStrength._4G
        else Utils.NetworkTypeForSignalStrength.OTHER

    /**
     * ND becomes an empty string, so an unknown type leaves a blank report field.
     */
    fun networkTypeForReport(): String {
        return if (networkType == ND) "" else networkType
    }

    fun overrideNetworkTypeForReport(): String {
        return if (overrideNetworkType == ND) "" else overrideNetworkType
    }
}
