/*
 * Stores connected hosts for this device type, marking every host whose associatedDeviceAP is 2 as
 * linked over 5 GHz Wi-Fi before appending it to the list that getHosts returns.
 */
package it.ixdevex.centoottantasette.server.coverage.zte

import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import java.io.Serializable

class ZteHostInfo : HostDeviceInfo(), Serializable {
    private val hostInfoList = ArrayList<AGHostInfo>()

    override fun getHosts(): ArrayList<AGHostInfo> {
        return hostInfoList
    }

    fun updateHost(list: List<AGHostInfo>) {
        hostInfoList.apply {
            list.forEach {
                // This changes the caller's own AGHostInfo objects, not copies: a host with
                // associatedDeviceAP 2 keeps the "Wi-Fi 5 GHz" label after this call. Other values
                // leave interfaceLink as it was.
                if (it.associatedDeviceAP == 2) {
                    it.interfaceLink = "Wi-Fi 5 GHz"
                }
            }
            addAll(list)
        }
    }
}
