// Part of the loopback modem stand-in: the vendors it can play, each with the UPnP description that
// the app's modem list recognises, the local protocol it answers and its starting settings.
package standin

enum class Vendor(
    val friendlyName: String,
    val manufacturer: String,
    val modelName: String,
    val modelNumber: String,
    val modelDescription: String,
    val deviceType: String,
    internal val protocol: Protocol,
    internal val initialState: Map<String, String>,
) {
    /** ZTE FWA router (MF296D): goform commands over HTTPS. */
    ZteFwa("ZTE FWA", "ZTE", "MF296D", "", "", "urn:schemas-upnp-org:device:Basic:1", ZteGoform, mapOf(
        "model_name" to "MF296D", "cr_version" to "CR_MF296D_1.0", "hardware_version" to "MF296D-1.0", "imei" to "350000000000001",
        "sim_imsi" to "222010000000001", "network_provider" to "TIM", "network_type" to "LTE", "ppp_status" to "ppp_connected",
        "wan_ipaddr" to "10.0.0.2", "fsn_no_get" to "ZTE0000001", "modem_main_state" to "modem_init_complete",
        "wifi_mac_address" to "00:11:22:33:44:55", "realtime_time" to "3600", "lte_rsrp" to "-95", "sinr" to "12.0",
        "upnpEnabled" to "1", "voip_user_name" to "", "voip_register_status" to "", "voip_outbound_proxy" to "",
        "SSID" to "TIM-FWA", "Password" to "c2VjcmV0LWtleQ==", "AuthMode" to "WPA2PSK", "serial" to "ZTE0000001")),

    /** FRITZ!Box 7590: TR-064 SOAP with the SID login of its web interface. */
    Fritzbox("FRITZ!Box 7590", "AVM Berlin", "FRITZ!Box 7590", "avm", "FRITZ!Box 7590",
        "urn:dslforum-org:device:InternetGatewayDevice:1", FritzTr064, mapOf(
        "serial" to "AVM0000001", "DeviceInfo:1#NewManufacturerName" to "AVM", "DeviceInfo:1#NewModelName" to "FRITZ!Box 7590",
        "DeviceInfo:1#NewSerialNumber" to "AVM0000001", "DeviceInfo:1#NewHardwareVersion" to "FRITZ!Box 7590",
        "DeviceInfo:1#NewSoftwareVersion" to "154.07.57", "DeviceInfo:1#NewProvisioningCode" to "000.000.000.000", "DeviceInfo:1#NewUpTime" to "3600",
        "WANDSLLinkConfig:1#NewLinkStatus" to "Up", "WANDSLInterfaceConfig:1#NewDownstreamCurrRate" to "100000",
        "WANDSLInterfaceConfig:1#NewUpstreamCurrRate" to "20000", "WANPPPConnection:1#NewConnectionStatus" to "Connected",
        "WANPPPConnection:1#NewExternalIPAddress" to "203.0.113.7", "WANPPPConnection:1#NewDNSServers" to "203.0.113.1",
        "WLANConfiguration:1#NewBSSID" to "AA:BB:CC:DD:EE:01", "WLANConfiguration:1#NewSSID" to "FRITZ!Box 7590 XY",
        "WLANConfiguration:1#NewStatus" to "Up", "WLANConfiguration:1#NewBeaconType" to "11i", "WLANConfiguration:1#NewChannel" to "6",
        "WLANConfiguration:1#NewKeyPassphrase" to "fritz-key-1", "WLANConfiguration:1#NewX_AVM-DE_WLANDeviceListPath" to "",
        "Hosts:1#NewX_AVM-DE_HostListPath" to "", "X_AVM-DE_UPnP:1#NewUPnPMediaServer" to "0", "X_AVM-DE_Storage:1#NewSMBEnable" to "0")),

    /** Sagemcom AGGPON: TR-064-like SOAP (tim_rpc) with HTTP digest. */
    Sagemcom("Modem TIM", "Sagemcom", "AGGPON", "1", "AGGPON", "urn:dslforum-org:device:ManageableDevice:1", SagemcomSoap,
        mapOf("serial" to "SGM0000001")),
}

/** The local protocol of one vendor, as the stand-in answers it. */
internal interface Protocol {
    val serviceType: String get() = "urn:schemas-upnp-org:service:Standin:1"
    val controlPath: String get() = "/control"
    fun urlBase(modem: ModemStandIn) = "http://${modem.address}:${ModemStandIn.DESCRIPTION_PORT}"
    fun install(modem: ModemStandIn)
}
