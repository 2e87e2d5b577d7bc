/*
 * Holds the connected-host list for this device type; updateHosts appends to it, and getHosts
 * returns that same list rather than a copy.
 */
package it.ixdevex.centoottantasette.server.coverage.sagemcom

import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import java.io.Serializable

class SagemcomHostInfo : HostDeviceInfo(), Serializable {

    private var hostInfoList: ArrayList<AGHostInfo> = ArrayList()
    override fun getHosts(): ArrayList<AGHostInfo> {
        return hostInfoList
    }

    fun updateHosts(
        hosts: List<AGHostInfo>
    ) {
        // Appends to the entries already held and does not replace them, so calling this twice
        // with the same hosts stores each one twice.
        hostInfoList.addAll(hosts)
    }
}
