package it.ixdevex.centoottantasette.server.response.modem.model

/** The LAN hosts of a modem response, together with that response (which a host update is sent with). */
class ClientHostsResponse(val saveResponse: AGSaveResponse) {
    val clientHosts: ClientHosts = ClientHosts(saveResponse.hostsInfo.orEmpty())
}

/** A modem's LAN hosts, looked up by MAC address. */
class ClientHosts(val hosts: List<AGHostInfo>) {
    /** The host whose MAC address is [macAddress] (case ignored), or null if the modem lists none. */
    fun getHostInfo(macAddress: String): AGHostInfo? =
        hosts.firstOrNull { it.macAddress.equals(macAddress, ignoreCase = true) }
}
