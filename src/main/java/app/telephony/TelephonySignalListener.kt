/*
 * Gathers telephony callbacks into one TelephonyData value, which is exposed as a read-only
 * StateFlow. Each callback merges its own fields through update, so fields set by other callbacks
 * are kept. Network type comes from display info on API 30 and up, and from data-connection
 * changes below that. Signal metrics come from signal strengths on API 29 and up, and from cell
 * info below that. Band depends on both the network type and the channel. It is recomputed when a
 * service-state change brings a channel, and through the networkType delegate whenever the type is
 * set.
 */
package app.telephony

import android.annotation.SuppressLint
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import app.util4.AppUtils.lteBandForEarfcn as arfcnToBands
import app.util4.AppUtils.nrBandsForArfcn as nrArfcnToBand
import app.util4.AppUtils.networkTypeName
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TelephonySignalListener : PhoneStateListener() {
    /**
     * update retries the copy against the latest value, so callbacks that overlap do not drop each
     * other's fields.
     */
    private val _state = MutableStateFlow(TelephonyData())
    val stateFlow = _state.asStateFlow()

    /**
     * The type starts at -1, which matches neither NR nor LTE, so band stays "ND" until a type is
     * assigned. afterChange runs on every assignment, including one that repeats the old value.
     */
    private val networkTypeObserver = object : ObservableProperty<Int>(-1) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            _state.update { telephonyData ->
                val sChannel = if (telephonyData.channel == "ND") -1 else telephonyData.channel.toInt()
                // The NR helper returns a list of bands, while the LTE result is wrapped in a
                // one-element list. Any -1 turns the whole band into "ND"; otherwise the numbers
                // are joined, so 1 and 3 become "1, 3".
                telephonyData.copy(
                    band = (when (newValue) {
                    TelephonyManager.NETWORK_TYPE_NR -> {
                        nrArfcnToBand(sChannel)
                    }

                    TelephonyManager.NETWORK_TYPE_LTE -> {
                        listOf(arfcnToBands(sChannel))
                    }

                    else -> {
                        listOf(-1)
                    }
                    }.takeIf { !it.contains(-1) }?.joinToString(separator = ", ") ?: "ND")
                )
            }
        }
    }

    var networkType: Int by networkTypeObserver
        private set

    fun setOperatorInfo(type: String, override: String) {
        _state.update { it.copy(networkType = type, overrideNetworkType = override) }
    }

    /**
     * An unavailable reading becomes null for rsrp and sinr, but -1 for signalStrength. Both
     * callers pass a signal level as the third argument.
     */
    fun setSignalMetrics(rsrp: Int, sinr: Int, rssi: Int) {
        _state.update { it.copy(
            rsrp = rsrp.takeIf { it != CellInfo.UNAVAILABLE },
            sinr = if(sinr!= CellInfo.UNAVAILABLE) sinr else null,
            signalStrength = if(rssi!= CellInfo.UNAVAILABLE) rssi else -1
        ) }
    }

    @SuppressLint("MissingPermission")
    override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
        super.onCellInfoChanged(cellInfo)
        // Null cell info is treated as an empty list and changes nothing. On API 29 and up, this
        // method leaves the metrics to onSignalStrengthsChanged.
        val cells = cellInfo ?: emptyList()
        // Below API 29 the metrics are taken from the first LTE cell
        if (cells.isNotEmpty() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val lteCells = cells.filterIsInstance<CellInfoLte>()
            if (lteCells.isNotEmpty()) {
                setSignalMetrics(lteCells.first().cellSignalStrength.rsrp, lteCells.first().cellSignalStrength.rssnr, lteCells.first().cellSignalStrength.level)
            }
        }
    }

    override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
        super.onDataConnectionStateChanged(state, networkType)
        _state.update { it.copy(data = state) }
        // The data state is always recorded. From API 30 the network type is set only by
        // onDisplayInfoChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return
        // This assignment recomputes band before the operator info is written. There is no
        // override value on this path, so it is stored as "ND".
        this.networkType = networkType
        setOperatorInfo(type = networkTypeName(networkType), override = "ND")
    }

    @SuppressLint("MissingPermission")
    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        super.onDisplayInfoChanged(telephonyDisplayInfo)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.networkType = telephonyDisplayInfo.networkType
            setOperatorInfo(
                type = networkTypeName(telephonyDisplayInfo.networkType),
                override = when (telephonyDisplayInfo.overrideNetworkType) {
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_CA -> "LTE CA"
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO -> "5Ge"
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA -> "5G NSA"
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE -> "ND"
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED -> "5G SA"
                    else -> "ND"
                }
            )
        }
    }

    @SuppressLint("MissingPermission")
    override fun onServiceStateChanged(serviceState: ServiceState?) {
        super.onServiceStateChanged(serviceState)
        serviceState?.let {
            val state = it.state
            val operatorName = it.operatorAlphaShort
            // The first three characters of operatorNumeric become mcc and the rest become mnc, so
            // "12345" gives "123" and "45". A three-character value leaves mnc null.
            val mcc = it.operatorNumeric?.takeIf { numericOp -> numericOp.length >= 3 }?.take(3)
            val mnc = it.operatorNumeric?.takeIf { numericOp -> numericOp.length > 3 }?.substring(3)
            val sChannel = it.channelNumber
            // Band uses the network type stored by earlier callbacks. A later change of type makes
            // the observer recompute band from the channel written here.
            val band = when (networkType) {
                TelephonyManager.NETWORK_TYPE_NR -> nrArfcnToBand(it.channelNumber)
                TelephonyManager.NETWORK_TYPE_LTE -> listOf(arfcnToBands(it.channelNumber))
                else -> listOf(-1)
            }.let {
                bands -> bands.takeIf { !it.contains(-1) }?.joinToString(separator = ", ") ?: "ND"
            }
            // A null operator name, mcc or mnc keeps the previous value, because the fallback
            // yields either the old text or "Position", which then is the old text. A channel of
            // -1 is stored as "ND".
            _state.update { telephonyData ->
                telephonyData.copy(
                    service = state,
                    operatorName = operatorName ?: telephonyData.operatorName.takeIf { v -> v != "Position" } ?: "Position",
                    mcc = mcc ?: telephonyData.mcc.takeIf { v -> v != "Position" } ?: "Position",
                    channel = if (sChannel != -1) sChannel.toString() else "ND",
                    band = band,
                    mnc = mnc ?: telephonyData.mnc.takeIf { v -> v != "Position" } ?: "Position",
                )
            }
        }
    }

    @SuppressLint("Range")
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        super.onSignalStrengthsChanged(signalStrength)
        // getCellSignalStrengths exists only from API 29; below that, onCellInfoChanged supplies
        // the metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val cells4G = signalStrength?.getCellSignalStrengths(CellSignalStrengthLte::class.java) ?: emptyList()
            val cells5G = signalStrength?.getCellSignalStrengths(CellSignalStrengthNr::class.java) ?: emptyList()
            // A null SignalStrength gives UNAVAILABLE here, which setSignalMetrics stores as -1.
            val rssi = signalStrength?.level ?: CellInfo.UNAVAILABLE
            // The stored networkType chooses the source of rsrp and sinr. NR uses the CSI values
            // of the first entry and LTE uses rsrp and rssnr. Any other type, or an empty list,
            // gives UNAVAILABLE, which is stored as null.
            val (rsrp, sinr) = when {
                networkType == TelephonyManager.NETWORK_TYPE_NR && cells5G.isNotEmpty() -> {
                    cells5G.first().csiRsrp to cells5G.first().csiSinr
                }

                networkType == TelephonyManager.NETWORK_TYPE_LTE && cells4G.isNotEmpty() -> {
                    cells4G.first().rsrp to cells4G.first().rssnr
                }

                else -> CellInfo.UNAVAILABLE to CellInfo.UNAVAILABLE
            }
            setSignalMetrics(rsrp, sinr, rssi)
        }
    }
}
