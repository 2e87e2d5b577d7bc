/*
 * Common type for a serializable source of host entries, each subclass supplying its list through
 * getHosts.
 */
package it.ixdevex.centoottantasette.server.coverage

import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import java.io.Serializable

abstract class HostDeviceInfo : Serializable {
    abstract fun getHosts(): ArrayList<AGHostInfo>
}
