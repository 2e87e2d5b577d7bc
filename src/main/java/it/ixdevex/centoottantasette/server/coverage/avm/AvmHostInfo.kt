/*
 * Turns an XML list of Wi-Fi clients into AGHostInfo entries kept in one list keyed by upper-case
 * MAC. parseWifiHostsInfo deserializes the XML, finds or creates a host per client, then derives a
 * band/guest code from the channel, a signal value from a polynomial and, for channels above 13, a
 * data rate. Repeated parses update existing hosts instead of duplicating them.
 */
package it.ixdevex.centoottantasette.server.coverage.avm

import app.helpers.DataUtils
import app.discovery.ModemResponseMapper

import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.FritzboxResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import java.io.Serializable
import java.util.Locale
import kotlin.math.pow
import logging.Logger
import org.simpleframework.xml.core.Persister

class AvmHostInfo : HostDeviceInfo(), Serializable {
    private val hostInfoList = ArrayList<AGHostInfo>()
    var authorized = true
	internal var internalIpAddress: String = ""

    /**
     * Stored MACs are upper-case, so the input is upper-cased before lookup; a miss creates a host
     * stamped with the current time in seconds and appends it.
     */
    private fun findOrCreateHost(mac: String) : AGHostInfo {
        var hostInfo = hostInfoList.find {it.getMACAddress() == mac.uppercase(Locale.ROOT)}
        if(hostInfo == null) {
            hostInfo = AGHostInfo().apply {
                initNewHost(DataUtils.currentTimeSeconds())
                setMACAddress(mac.uppercase(Locale.ROOT))
                hostInfoList.add(this)
            }
        }
        return hostInfo
    }

    fun parseWifiHostsInfo(xml : String) {
        // Any parse failure is logged; hosts added before it stay in the list.
        try {
            val serializer = Persister()
            // Passing false reads in non-strict mode, so XML elements without a mapping are
            // ignored instead of failing.
            val device: FritzboxResponse.LuaWifiHosts = serializer.read(FritzboxResponse.LuaWifiHosts::class.java, xml, false)
            for (wifiHostInfo in device.hostList)
            {
                val hostInfo = findOrCreateHost(wifiHostInfo.macAddress)
                val CH = wifiHostInfo.channel?.toIntOrNull()
                val guest = (wifiHostInfo.guest.orEmpty() == "1")
                var status = "Connesso"
                var connectionInt = 0
                // Channel 1–13 gives 1 (guest 3), above 13 gives 2 (guest 4); a missing,
                // non-numeric or non-positive channel leaves 0. Example: channel "36" with guest
                // "1" yields 4.
                if(CH != null){
                    if(1 <= CH && CH < 14 && !guest){
                        connectionInt = 1
                    }
                    else if (CH > 13 && !guest) {
                        connectionInt = 2
                    }
                    else if (CH in 1..13 && guest) {
                        connectionInt = 3
                    }
                    else if (CH > 13 && guest) {
                        connectionInt = 4
                    }
                }
                hostInfo.setHostActive(status)
                hostInfo.setInterfaceType("Wi-Fi")
                val rssi = wifiHostInfo.signalStrength.toDoubleOrNull()

                // Polynomial mapping of the reported signal value
                val rssiDbm = if (rssi != null) {
                    // Example: 50 gives 184.83 + 50 − 161.25 − 142.77 = −69.19, which toInt
                    // truncates to −69; an unparseable value gives 0.
                    rssi * 3.6966 + (rssi.pow(3.0) * 0.0004 - rssi.pow(2.0) * 0.0645) - 142.77
                } else 0.0

                val signalStrengthInt = rssiDbm.toInt()

                hostInfo.setSignalStrength(signalStrengthInt)
                hostInfo.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi",connectionInt.toString(),null))
                hostInfo.setAssociatedDeviceAP(connectionInt)
                // Uses the parsed speed for both arguments, or 0 when it is not an integer.
                if(connectionInt == 2 || connectionInt == 4)
                    hostInfo.setDataRate(
                       ModemResponseMapper.toDataRateLevel(
                            WifiBand.GHz5,
                            wifiHostInfo.speed.toIntOrNull()?: 0,
                            wifiHostInfo.speed.toIntOrNull()?: 0
                        )
                    )

            }
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }


    /**
     * Returns the live list, not a copy, so callers see later parses and can modify it.
     */
    override fun getHosts(): ArrayList<AGHostInfo> {
        return hostInfoList
    }
}
