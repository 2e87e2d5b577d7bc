/*
 * Collects connected hosts into one list: updateHosts appends a given list, and getHosts returns
 * that same list. A null argument is logged and leaves the list unchanged.
 */
package it.ixdevex.centoottantasette.server.coverage.technicolor

import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import java.io.Serializable
import logging.Logger

class TechnicolorHostInfo : HostDeviceInfo(), Serializable {
    private val agHostInfos = ArrayList<AGHostInfo>()

    override fun getHosts(): ArrayList<AGHostInfo> {
        return agHostInfos
    }

    fun updateHosts(
        list: ArrayList<AGHostInfo>?
    ) {
        try {
            // A null list makes the !! throw, and the catch below logs the message and returns
            // without changing the stored hosts.
            agHostInfos.addAll(list!!)
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }
}
