/*
 * Gathers radio details from Android telephony callbacks into one TelephonyData state flow, read
 * through publicState. Service-state events fill in operator, MCC, MNC, channel and band; signal
 * events fill in level, RSRP and SINR; display-info and data-connection events set the network
 * type plus their own fields. Band and signal values depend on that type, so it is an observable
 * property. Each assignment recomputes the band from the stored channel, which corrects a band
 * found while the type was unknown.
 */
package app.telephony

import android.annotation.SuppressLint
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.util4.AppUtils.lteBandForEarfcn as lteArfcnToBand
import app.util4.AppUtils.networkTypeName
import app.util4.AppUtils.nrBandsForArfcn as nrArfcnToBands

class TelephonySignalListener2 :  TelephonyCallback(), TelephonyCallback.SignalStrengthsListener, TelephonyCallback.DisplayInfoListener,
    TelephonyCallback.ServiceStateListener, TelephonyCallback.DataConnectionStateListener {

    /**
     * Starts at -1, and that initial value does not trigger afterChange, so _bands, declared
     * further down, is not touched during construction.
     */
    var networkType by NetworkTypeProperty(this)
        private set

    // Recomputes the band of the stored channel whenever the network type changes.
    class NetworkTypeProperty(private val owner: TelephonySignalListener2) : ObservableProperty<Int>(-1) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            owner._bands.update {
                // The channel is stored as text: "ND" maps to UNKNOWN_CARRIER_ID, and otherwise
                // the digits written by onServiceStateChanged are parsed back.
                val channel = it.channel.takeIf { channel -> channel != "ND" }?.toInt()  ?: TelephonyManager.UNKNOWN_CARRIER_ID
                val bandList = when(newValue) {
                    TelephonyManager.NETWORK_TYPE_LTE -> listOf(lteArfcnToBand(channel))
                    TelephonyManager.NETWORK_TYPE_NR -> nrArfcnToBands(channel)
                    else -> listOf(TelephonyManager.UNKNOWN_CARRIER_ID)
                }
                // Any UNKNOWN_CARRIER_ID in the list makes the whole band "ND". Otherwise the
                // bands are joined, so 1 and 3 give "1, 3", and an empty list gives an empty
                // string.
                val bandNameList = bandList.takeIf { it.none { it == TelephonyManager.UNKNOWN_CARRIER_ID } }?.joinToString(", ") ?: "ND"
                it.copy(band = bandNameList)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onServiceStateChanged(serviceState: ServiceState) {
        val operatorAlphaShort = serviceState.operatorAlphaShort
        // The first three characters are the MCC and the rest the MNC, so "12345" gives "123" and
        // "45". Exactly three characters give an MCC and no MNC.
        val mCC = serviceState.operatorNumeric?.takeIf { it.length >= 3 }?.take(3)
        val mNC = serviceState.operatorNumeric?.takeIf { it.length > 3 }?.substring(3)
        val arfcn = serviceState.channelNumber
        // Reads the type stored by the other callbacks; -1, or any type other than LTE or NR,
        // yields "ND".
        val bandList = when(networkType) {
            TelephonyManager.NETWORK_TYPE_LTE -> listOf(lteArfcnToBand(serviceState.channelNumber))
            TelephonyManager.NETWORK_TYPE_NR -> nrArfcnToBands(serviceState.channelNumber)
            else -> listOf(TelephonyManager.UNKNOWN_CARRIER_ID)
        }
        // Operator name, MCC and MNC keep their previous values when the service state lacks them,
        // falling back to "Position".
        _bands.update {
            it.copy(
                service = serviceState.state,
                operatorName = operatorAlphaShort ?: it.operatorName.takeUnless{it == "Position"} ?: "Position",
                mcc = mCC ?: it.mcc.takeUnless{it == "Position"} ?: "Position",
                mnc = mNC ?: it.mnc.takeUnless{it == "Position"} ?: "Position",
                channel = if (arfcn != TelephonyManager.UNKNOWN_CARRIER_ID) {
                    arfcn.toString()
                } else "ND",
                band = bandList.takeIf { it.none { it == TelephonyManager.UNKNOWN_CARRIER_ID } }?.joinToString(", ") ?: "ND"
            )
        }
    }


    @SuppressLint("Range")
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        val cellSignalStrengthList = signalStrength.cellSignalStrengths
        val cellSignalStrengthNr = signalStrength.getCellSignalStrengths(CellSignalStrengthNr::class.java)
        val sig: SignalStrength = signalStrength
        // Int.MAX_VALUE marks a value that is not available.
        val (rsrp, sinr) = if (networkType == TelephonyManager.NETWORK_TYPE_NR && cellSignalStrengthNr.any()) {
            // NR readings come from the CSI fields of the first NR entry and LTE readings from
            // rsrp and rssnr of the first LTE entry; any other case leaves both unavailable.
            cellSignalStrengthNr.first().csiRsrp to cellSignalStrengthNr.first().csiSinr
        } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE && cellSignalStrengthList.any { it is CellSignalStrengthLte }) {
            cellSignalStrengthList.filterIsInstance<CellSignalStrengthLte>().first().let { it.rsrp to it.rssnr }
        } else Int.MAX_VALUE to Int.MAX_VALUE

        _bands.update {
            it.copy(
                signalStrength = sig.level,
                rsrp = rsrp.takeUnless{it==Int.MAX_VALUE},
                sinr = sinr.takeUnless{it==Int.MAX_VALUE},
            )
        }
    }

    private val _bands = MutableStateFlow(TelephonyData())
    val publicState = _bands.asStateFlow()

    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        // Assigning the property runs afterChange, so the band is recomputed before the display
        // fields are published.
        networkType =  telephonyDisplayInfo.networkType
        _bands.update {
            it.copy(
                networkType = networkTypeName(telephonyDisplayInfo.networkType),
                overrideNetworkType = when(telephonyDisplayInfo.overrideNetworkType) {
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_CA -> "LTE CA"
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO -> "5Ge"
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA -> "5G NSA"
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED -> "5G SA"
                    else -> "ND"
                }
            )
        }
    }

    override fun onDataConnectionStateChanged( networkState: Int,  networkType: Int) {
        // this is required because the parameter shadows the property; the assignment also
        // triggers the band recomputation.
        this.networkType = networkType
        _bands.update {
            it.copy(
                data = networkState
            )
        }
    }
}
