// Part of the loopback modem stand-in: the EasyMesh of a ZTE modem (CMS data model, read under
// /BBF/WiFi/MultiAP/): the modem is the mesh controller (its APDevice has the modem's serial and a
// 5 GHz radio whose access point is the mesh backhaul, SSID 7) and each repeater joined to it is one
// more APDevice whose backhaul is that access point.
package standin

object ZteMesh {
    /** Turns EasyMesh on in a ZTE stand-in's state, the modem as the mesh's first node, with [bssid] as its backhaul AP. */
    fun enable(modem: ModemStandIn, bssid: String = "AA:BB:CC:DD:EE:17") {
        modem.state += mapOf("/BBF/WiFi/Radio/2/Status" to "Up", "/BBF/WiFi/X_ZTE-COM_EasyMesh/Enable" to "1",
            "/BBF/WiFi/AccessPoint/7/Status" to "Enabled", "/BBF/WiFi/SSID/7/SSID" to "TIM-ZTE-MESH", "/BBF/WiFi/SSID/7/BSSID" to bssid)
        node(modem, 1, modem.state["/BBF/DeviceInfo/SerialNumber"].orEmpty(), "AA:BB:CC:DD:EE:10", "", "None", bssid)
    }

    /** Joins a repeater ([serial], [mac]) to the mesh over Wi-Fi with backhaul signal [signal] dBm. */
    fun addRepeater(modem: ModemStandIn, serial: String, mac: String, signal: Int = -55) {
        val n = 1 + (modem.state.keys.mapNotNull { Regex("^/BBF/WiFi/MultiAP/APDevice/(\\d+)/").find(it)?.groupValues?.get(1)?.toInt() }.maxOrNull() ?: 0)
        node(modem, n, serial, mac, modem.state["/BBF/WiFi/SSID/7/BSSID"].orEmpty(), "Wi-Fi", "AA:BB:CC:DD:E$n:17")
        modem.state["/BBF/WiFi/MultiAP/APDevice/$n/BackhaulSignalStrength"] = "$signal"
    }

    private fun node(modem: ModemStandIn, n: Int, serial: String, mac: String, backhaul: String, link: String, bssid: String) {
        val ap = "/BBF/WiFi/MultiAP/APDevice/$n/"
        modem.state += mapOf("${ap}MACAddress" to mac, "${ap}SerialNumber" to serial, "${ap}Manufacturer" to "ZTE",
            "${ap}BackhaulMACAddress" to backhaul, "${ap}BackhaulLinkType" to link, "${ap}Radio/1/Channel" to "36",
            "${ap}Radio/1/OperatingFrequencyBand" to "5GHz", "${ap}Radio/1/AP/1/BSSID" to bssid, "${ap}Radio/1/AP/1/SSID" to "TIM-ZTE-MESH")
    }
}

/** The CMS protocol of a ZTE H388X whose EasyMesh is on, with an RP562B repeater (its own stand-in on the modem's LAN) as a wired host and mesh node. */
internal object ZteMeshCms : Protocol by ZteCms {
    override fun install(modem: ModemStandIn) {
        ZteCms.install(modem)
        val repeater = ModemStandIn(Vendor.SercommRP562B).start().also { modem.lan += it }
        modem.state += mapOf("/BBF/Hosts/HostNumberOfEntries" to "1", "/BBF/Hosts/Host/1/PhysAddress" to "02:00:00:00:00:14",
            "/BBF/Hosts/Host/1/IPAddress" to repeater.address, "/BBF/Hosts/Host/1/HostName" to "rp562b", "/BBF/Hosts/Host/1/Active" to "1",
            "/BBF/Hosts/Host/1/AddressSource" to "DHCP", "/BBF/Hosts/Host/1/Layer1Interface" to "Device/Ethernet/Interface/1",
            "/BBF/Ethernet/Interface/1/MACAddress" to "AA:BB:CC:DD:EE:01", "/BBF/Ethernet/Interface/1/Status" to "Up")
        ZteMesh.enable(modem)
        ZteMesh.addRepeater(modem, repeater.state.getValue("serial"), "02:00:00:00:00:14")
    }
}
