/*
 * Builds a discovery entry from a WS-Discovery probe reply, keeping the responder's host address,
 * its device types and the values of ONVIF hardware, profile and name scopes. The companion
 * factory starts from the address the reply came from and replaces it with any address it can pull
 * from a service address. The DiscoveryEntry properties then depend on whether a profile scope was
 * seen: without one, name and modello are empty and SO reports only the device type.
 */
package it.ixdevex.centoottantasette.model.modem

import network.IpPatterns
import os.ProbeEnvelope

data class WsDiscoveryEntry(
    override var ip: String,
    val deviceType: String,
    val modelDescription: String,
    val profile: String,
    val modelName: String,

) : DiscoveryEntry {

    companion object {
        /**
         * When probeMatches is null the entry keeps the sender address and empty strings. With
         * several probe matches, deviceType always comes from the last one, while each scope field
         * keeps the last value seen for its prefix.
         */
        fun toWsDiscoveryEntry(probe: ProbeEnvelope): WsDiscoveryEntry {
            var ipAddress = probe.address.hostAddress
            var deviceType = ""
            var modelDescription = ""
            var profile = ""
            var modelName = ""
            probe.probeMatches?.forEach { probeMatch ->
                probeMatch.xAddrs.forEach {
                    // Take the host address out of the service address, if one is found
                    val discoveryIp = try {
                        // The primary pattern is tried first and the fallback only when it finds
                        // nothing; an IllegalStateException from the matcher counts as no match
                        // and leaves the current address unchanged.
                        val matcher = IpPatterns.primaryIpPattern.matcher(it)
                        if (matcher.find()) {
                            matcher.group()
                        } else {
                            val fallbackMatcher = IpPatterns.fallbackIpPattern.matcher(it)
                            if (fallbackMatcher.find()) {
                                fallbackMatcher.group()
                            } else {
                                null
                            }
                        }
                    } catch (e: IllegalStateException) {
                        null
                    }
                    // The last service address that yields an address wins, across all probe
                    // matches.
                    if (discoveryIp != null) {
                        ipAddress = discoveryIp
                    }
                }
                deviceType = probeMatch.types
                probeMatch.scopes.forEach {
                    if (it.startsWith("onvif://www.onvif.org/hardware/", true)) {
                        modelDescription = it.substring(31)
                    } else if (it.startsWith("onvif://www.onvif.org/profile/", true)) {
                        profile = it.substring(30)
                    } else if (it.startsWith("onvif://www.onvif.org/name/", true)) {
                        modelName = it.substring(27)
                    }
                }
            }
            return WsDiscoveryEntry(ipAddress, deviceType, modelDescription, profile, modelName)

        }

    }

    override val name: String
        get() = if (profile.isNotEmpty()){
            modelName
        } else ""

    override val priority: Int
        get() = Int.MAX_VALUE-1

    override val modello: String
        get() = if (profile.isNotEmpty()){
            "ONVIF:$modelDescription $deviceType"
        } else ""

    /**
     * E.g. profile "Streaming" and modelName "Cam1" give "ONVIF:Streaming Cam1", while no profile
     * gives "WSdisc:" followed by the device types.
     */
    override val SO: String
        get() = if (profile.isNotEmpty()){
            "ONVIF:$profile $name"
        } else "WSdisc:$deviceType"
}
