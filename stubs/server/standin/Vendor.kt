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
    /** ZTE FWA router (MF296D): goform commands over HTTPS; its UPnP description names it as the app's modem list knows it. */
    ZteFwa("Modem TIM", "00D0D0", "00D0D0", "", "", "urn:schemas-upnp-org:device:ManageableDevice:2", ZteGoform, mapOf(
        "model_name" to "MF296D", "cr_version" to "CR_MF296D_1.0", "hardware_version" to "MF296D-1.0", "imei" to "350000000000001",
        "sim_imsi" to "222010000000001", "network_provider" to "TIM", "network_type" to "LTE", "ppp_status" to "ppp_connected",
        "wan_ipaddr" to "10.0.0.2", "fsn_no_get" to "ZTE0000001", "modem_main_state" to "modem_init_complete",
        "wifi_mac_address" to "00:11:22:33:44:55", "realtime_time" to "3600", "lte_rsrp" to "-95", "sinr" to "12.0",
        "upnpEnabled" to "1", "voip_user_name" to "", "voip_register_status" to "", "voip_outbound_proxy" to "",
        "SSID" to "TIM-FWA", "Password" to "c2VjcmV0LWtleQ==", "AuthMode" to "WPA2PSK", "serial" to "ZTE0000001")),

    /** FRITZ!Box 7590: TR-064 SOAP with the SID login of its web interface. */
    Fritzbox("FRITZ!Box 7590", "AVM Berlin", "FRITZ!Box 7590", "avm", "FRITZ!Box 7590",
        "urn:schemas-upnp-org:device:InternetGatewayDevice:2", FritzTr064, mapOf(
        "serial" to "AVM0000001", "DeviceInfo:1#NewManufacturerName" to "AVM", "DeviceInfo:1#NewModelName" to "FRITZ!Box 7590",
        "DeviceInfo:1#NewSerialNumber" to "AVM0000001", "DeviceInfo:1#NewHardwareVersion" to "FRITZ!Box 7590",
        "DeviceInfo:1#NewSoftwareVersion" to "154.07.57", "DeviceInfo:1#NewProvisioningCode" to "000.000.000.000", "DeviceInfo:1#NewUpTime" to "3600",
        "WANDSLLinkConfig:1#NewLinkStatus" to "Up", "WANDSLInterfaceConfig:1#NewDownstreamCurrRate" to "100000",
        "WANDSLInterfaceConfig:1#NewUpstreamCurrRate" to "20000", "WANPPPConnection:1#NewConnectionStatus" to "Connected",
        "WANPPPConnection:1#NewExternalIPAddress" to "203.0.113.7", "WANPPPConnection:1#NewDNSServers" to "203.0.113.1",
        "WLANConfiguration:1#NewBSSID" to "AA:BB:CC:DD:EE:01", "WLANConfiguration:1#NewSSID" to "FRITZ!Box 7590 XY",
        "WLANConfiguration:1#NewStatus" to "Up", "WLANConfiguration:1#NewBeaconType" to "11i", "WLANConfiguration:1#NewChannel" to "6",
        "WLANConfiguration:1#NewKeyPassphrase" to "fritz-key-1", "WLANConfiguration:1#NewX_AVM-DE_WLANDeviceListPath" to "wlandevicelist.lua",
        "Hosts:1#NewX_AVM-DE_HostListPath" to "devicehostlist.lua", "X_AVM-DE_UPnP:1#NewUPnPMediaServer" to "0", "X_AVM-DE_Storage:1#NewSMBEnable" to "0",
        "host/1#MACAddress" to "02:00:00:00:00:11", "host/1#IPAddress" to "192.168.178.20", "host/1#HostName" to "laptop-mario",
        "host/1#Active" to "1", "host/1#InterfaceType" to "802.11", "host/1#X_AVM-DE_Speed" to "300",
        "host/2#MACAddress" to "02:00:00:00:00:12", "host/2#IPAddress" to "192.168.178.21", "host/2#HostName" to "tv-salotto",
        "host/2#Active" to "1", "host/2#InterfaceType" to "Ethernet", "host/2#X_AVM-DE_Port" to "1", "host/2#X_AVM-DE_Speed" to "1000",
        "host/3#MACAddress" to "02:00:00:00:00:13", "host/3#IPAddress" to "192.168.178.22", "host/3#HostName" to "tablet-sara",
        "host/3#Active" to "0", "host/3#InterfaceType" to "802.11",
        "wlan/1#AssociatedDeviceMACAddress" to "02:00:00:00:00:11", "wlan/1#AssociatedDeviceChannel" to "6",
        "wlan/1#X_AVM-DE_SignalStrength" to "70", "wlan/1#X_AVM-DE_Speed" to "300", "wlan/1#AssociatedDeviceGuest" to "0",
        "sip/sip0#displayname" to "0698765432", "sip/sip0#connect" to "2", "sip/sip0#activated" to "1", "sip/sip0#outboundproxy" to "voip.example",
        "sip/sip1#displayname" to "", "sip/sip1#connect" to "0", "sip/sip1#activated" to "0", "sip/sip1#outboundproxy" to "", "printer-avail" to "0",
        "physmedium/usb0#name" to "Chiavetta USB", "physmedium/usb0#vendor" to "Generic", "physmedium/usb0#model" to "Flash Disk",
        "physmedium/usb0#serial" to "0001", "physmedium/usb0#version" to "1.00", "physmedium/usb0#conntype" to "USB 3.0",
        "physmedium/usb0#capacity" to "32000000000", "physmedium/usb0#usedspace" to "8000000000", "physmedium/usb0#status" to "online",
        "physmedium/usb0#usbspeed" to "5000")),

    /** Sagemcom AGGPON: TR-064-like SOAP (tim_rpc) with HTTP digest. */
    Sagemcom("Modem TIM", "Sagemcom", "AGGPON", "1", "AGGPON", "urn:dslforum-org:device:ManageableDevice:1", SagemcomSoap,
        mapOf("serial" to "SGM0000001", "Device.DeviceInfo.Manufacturer" to "Sagemcom", "Device.DeviceInfo.ModelName" to "AGGPON",
            "Device.DeviceInfo.SerialNumber" to "SGM0000001", "Device.DeviceInfo.SoftwareVersion" to "SG1.0", "Device.DeviceInfo.ProvisioningCode" to "000.000.000.000",
            // Up for 12 days, 5 hours and 30 minutes (past the config's restart threshold), with UPnP IGD on.
            "Device.DeviceInfo.UpTime" to "1056600", "Device.UPnP.Device.UPnPIGD" to "1",
            "Device.PPP.Interface.1.ConnectionStatus" to "Connected", "Device.WiFi.SSID.1.SSID" to "TIM-SAGEMCOM", "Device.WiFi.SSID.1.Status" to "Up",
            "Device.WiFi.Radio.1.Status" to "Up", "Device.WiFi.Radio.2.Status" to "Up",
            "Device.WiFi.AccessPoint.1.Security.KeyPassphrase" to "sagemcom-key-1", "Device.WiFi.AccessPoint.1.Security.ModeEnabled" to "WPA2-Personal",
            // Its guest network (SSID 3), off: the guest wizard shows it.
            "Device.WiFi.SSID.3.SSID" to "TIM-Ospiti", "Device.WiFi.SSID.3.Status" to "Down",
            "Device.WiFi.AccessPoint.3.Security.ModeEnabled" to "WPA2-Personal", "Device.WiFi.AccessPoint.3.Security.KeyPassphrase" to "sagemcom-guest-1")),

    /** ZTE H388X: CMS SOAP with digest on HTTPS 52443; its line an FTTH line through an ONT (its WAN Ethernet port 4 the upstream, up). */
    ZteH388X("Modem TIM", "ZTE", "H388X", "H388X", "Modem TIM", "urn:schemas-upnp-org:device:ManageableDevice:2", ZteCms, mapOf(
        "serial" to "ZTEH0000001", "/BBF/DeviceInfo/ModelName" to "H388X", "/BBF/DeviceInfo/SerialNumber" to "ZTEH0000001",
        "/BBF/Ethernet/Interface/4/Upstream" to "1", "/BBF/Ethernet/Interface/4/Status" to "Up",
        "/BBF/DeviceInfo/SoftwareVersion" to "V1.0.0", "/BBF/DeviceInfo/HardwareVersion" to "V1.0", "/BBF/WiFi/SSID/1/SSID" to "TIM-ZTE",
        "/BBF/WiFi/SSID/1/BSSID" to "AA:BB:CC:DD:EE:10", "/BBF/WiFi/AccessPoint/1/Security/KeyPassphrase" to "zte-key-1",
        "/BBF/WiFi/Radio/1/Status" to "Up", "/BBF/WiFi/Radio/2/Status" to "Up") +
        // Its four networks as its driver reads them (access points 1 and 5 the main 2.4 and 5 GHz, on, 4 and 8 the guests, off), each with WPA2.
        listOf(1 to "TIM-ZTE", 5 to "TIM-ZTE-5G", 4 to "TIM-ZTE-Ospiti", 8 to "TIM-ZTE-Ospiti-5G").flatMap { (ap, ssid) -> listOf("/BBF/WiFi/SSID/$ap/SSID" to ssid,
            "/BBF/WiFi/SSID/$ap/Status" to if (ap % 4 == 0) "Down" else "Up",
            "/BBF/WiFi/AccessPoint/$ap/Security/ModeEnabled" to "WPA2-Personal", "/BBF/WiFi/AccessPoint/$ap/Security/KeyPassphrase" to if (ap % 4 == 0) "zte-guest-1" else "zte-key-1") }),

    /** The ZTE H388X (a TIM HUB+) on an FWA line, provisioned for the back end's first line: its internet comes through an outdoor unit (IP interface 7 up). */
    ZteH388XFwa("Modem TIM", "ZTE", "H388X", "H388X", "Modem TIM", "urn:schemas-upnp-org:device:ManageableDevice:2", ZteCms, ZteH388X.initialState + mapOf(
        "/BBF/DeviceInfo/ProvisioningCode" to "001-001-0612345678", "/BBF/IP/Interface/7/Status" to "Up", "/BBF/IP/Interface/7/IPv4Address/1/IPAddress" to "10.0.0.9")),

    /** The ZTE H388X provisioned for the back end's first line, its EasyMesh on with an RP562B repeater joined (ZteMesh.kt). */
    ZteH388XMesh("Modem TIM", "ZTE", "H388X", "H388X", "Modem TIM", "urn:schemas-upnp-org:device:ManageableDevice:2", ZteMeshCms, ZteH388X.initialState + mapOf(
        "/BBF/DeviceInfo/ProvisioningCode" to "001-001-0612345678")),

    /** Huawei DN8245X6: SOAP with a challenge login on HTTPS 57237. */
    Huawei("Modem TIM", "Huawei", "AGxDSL_2024", "DN8245X6", "Modem TIM", "urn:schemas-upnp-org:device:InternetGatewayDevice:1", HuaweiSoap, mapOf(
        "serial" to "HW00000001", "/BBF/DeviceInfo/ModelName" to "DN8245X6", "/BBF/DeviceInfo/SerialNumber" to "HW00000001",
        "/BBF/DeviceInfo/SoftwareVersion" to "V5R21", "/BBF/WiFi/SSID/1/SSID" to "TIM-HUAWEI", "/BBF/WiFi/SSID/1/BSSID" to "AA:BB:CC:DD:EE:20")),

    /** TCL HH132: JSON-RPC with a PBKDF2 login on HTTPS 443. */
    TclHH132("Modem TIM", "TCL Communication", "HH132", "HH132", "Modem TIM", "urn:schemas-upnp-org:device:Basic:1", TclJsonRpc, mapOf(
        "serial" to "TCL0000001", "GetNetworkInfo#NetworkType" to "8", "GetNetworkInfo#RSRP" to "-95", "GetNetworkInfo#SINR" to "12",
        "GetNetworkInfo#RSSI" to "-65", "GetNetworkInfo#CellId" to "12345", "GetSystemInfo#DeviceName" to "HH132",
        "GetWlanSettings#AP2G" to """{"ApStatus":1,"Channel":6,"Ssid":"TIM-TCL","SecurityMode":3,"WpaKey":"tcl-key-1"}""",
        "GetWlanSettings#AP5G" to """{"ApStatus":1,"Channel":36,"Ssid":"TIM-TCL-5G","SecurityMode":3,"WpaKey":"tcl-key-1"}""",
        "GetConnectedDeviceList#ConnectedList" to "[]", "GetConnectedDeviceList#TotalConnNum" to "0",
        "GetSIPAccountSettings#SIPAccountList" to "[]")),

    /** Sercomm VD5244BC: TR-181 reads by form POST with digest on HTTPS 443. */
    Sercomm("Modem TIM", "Sercomm", "VD5244BC.TIM", "VD5244BC", "Modem TIM", "urn:schemas-upnp-org:device:InternetGatewayDevice:1", SercommJson, mapOf(
        "serial" to "SC00000001", "Device.DeviceInfo.Manufacturer" to "Sercomm", "Device.DeviceInfo.ModelName" to "VD5244BC",
        "Device.DeviceInfo.SerialNumber" to "SC00000001", "Device.DeviceInfo.SoftwareVersion" to "1.0.0", "Device.Hosts.HostNumberOfEntries" to "0",
        "Device.USB.USBHosts.HostNumberOfEntries" to "0",
        "Device.WiFi.SSID.1.SSID" to "TIM-SERCOMM", "Device.WiFi.AccessPoint.1.Security.KeyPassphrase" to "sercomm-key-1")),

    /** General Mobile ID525: JSON API with a session cookie on HTTPS 443. */
    GeneralMobile("Modem TIM", "General Mobile", "ID525", "ID525", "Modem TIM", "urn:schemas-upnp-org:device:Basic:1", GeneralMobileApi, mapOf(
        "serial" to "GM00000001",
        "gm:gm_info" to """{"model_name":"ID525","sw_ver":"ID525_1.0","device_sn":"GM00000001"}""",
        "gm:system/device_info" to """{"device_serial":"GM00000001","hw_ver":"1.0","UpTime":3600,"imei":"350000000000002",""" +
            """"imsi":"222010000000002","lan_ipv4_addr":"192.168.0.1","wan_ipv4_addr":"10.0.0.3","wan_ipv4_dns":"10.0.0.1","wan_ipv4_sec_dns":"10.0.0.2"}""",
        "gm:wifi/all" to """{"support_sec_list":["WPA2"],"wifi_ssid_info":[""" +
            """{"index":"0","mode":"11ax","sec_mode":"WPA2","ssid":"TIM-GM","bssid":"AA:BB:CC:DD:EE:30","status":1,"channel":6,"auto_channel_enable":true,"password":"gm-key-1","is_guest":false},""" +
            """{"index":"1","mode":"11ax","sec_mode":"WPA2","ssid":"TIM-GM-Guest","bssid":"AA:BB:CC:DD:EE:31","status":0,"channel":6,"auto_channel_enable":true,"password":"gm-key-2","is_guest":true},""" +
            """{"index":"2","mode":"11ax","sec_mode":"WPA2","ssid":"TIM-GM-5G","bssid":"AA:BB:CC:DD:EE:32","status":1,"channel":36,"auto_channel_enable":true,"password":"gm-key-1","is_guest":false},""" +
            """{"index":"3","mode":"11ax","sec_mode":"WPA2","ssid":"TIM-GM-5G-Guest","bssid":"AA:BB:CC:DD:EE:33","status":0,"channel":36,"auto_channel_enable":true,"password":"gm-key-2","is_guest":true}]}""",
        "gm:system/connected_client" to """{"connected_client_info":[{"host_name":"phone","interface":"1","ipv4_addr":"192.168.0.10","mac_addr":"AA:BB:CC:00:00:01","RSSI":"-50"}]}""",
        "gm:sim/state" to """{"sim_status":1}""",
        "gm:cellular/cur_cell_id_list" to """{"cell_list":[{"cell_id":"1","is_serving":true}]}""",
        "gm:cellular/cell_info/1" to """{"4g_lte":[{"cell_type":"pcell","type":"4G","rsrp":"-95dBm","snr":"12dB","pci":"101","rssi":"-65"}]}""")),

    /** Technicolor AGEVO: Homeware JSON on HTTPS 443 and 6699, certificate pairing on 6698. */
    Homeware("Modem TIM", "Technicolor", "AGEVO", "AGEVO", "Modem TIM", "urn:schemas-upnp-org:device:InternetGatewayDevice:1", HomewareJson, mapOf(
        "serial" to "CP1600AA001", "Device.DeviceInfo.Manufacturer" to "Technicolor", "Device.DeviceInfo.ModelName" to "AGEVO",
        "Device.DeviceInfo.SerialNumber" to "CP1600AA001", "Device.DeviceInfo.SoftwareVersion" to "20.3.c", "Device.DeviceInfo.UpTime" to "3600",
        "Device.USB.USBHosts.HostNumberOfEntries" to "0", "Device.Hosts.HostNumberOfEntries" to "0",
        "Device.Services.VoiceService.1.VoiceProfile.1.SIP.OutboundProxy" to "0.0.0.0", "Device.DSL.Line.1.LinkStatus" to "Up",
        "Device.DSL.Line.1.StandardUsed" to "G.993.2", "Device.DSL.Line.1.CurrentProfile" to "17a") +
        // Four networks (1 and 3 on radio 1, 2 and 4 on radio 2), each with its SSID, access point and security.
        (1..4).flatMap { n -> val radio = 2 - n % 2; listOf(
            "Device.WiFi.SSID.$n.SSID" to (if (n == 1) "TIM-AGEVO" else "TIM-AGEVO-$n"), "Device.WiFi.SSID.$n.BSSID" to "AA:BB:CC:DD:EE:4$n",
            "Device.WiFi.SSID.$n.Status" to "Up", "Device.WiFi.SSID.$n.LowerLayers" to "Device.WiFi.Radio.$radio.",
            "Device.WiFi.AccessPoint.$n.Status" to "Enabled", "Device.WiFi.AccessPoint.$n.Security.ModeEnabled" to "WPA2-Personal",
            "Device.WiFi.AccessPoint.$n.Security.ModesSupported" to "None,WPA2-Personal", "Device.WiFi.AccessPoint.$n.Security.KeyPassphrase" to "agevo-key-$n",
            "Device.WiFi.Radio.$radio.OperatingFrequencyBand" to (if (radio == 1) "2.4GHz" else "5GHz"), "Device.WiFi.Radio.$radio.Status" to "Up",
            "Device.WiFi.Radio.$radio.Channel" to (if (radio == 1) "6" else "36"), "Device.WiFi.Radio.$radio.AutoChannelEnable" to "1") }),

    /** Sercomm RP562B Wi-Fi repeater ("Repeater TIM", not a modem: see RepeaterApi.kt). */
    SercommRP562B("Repeater TIM", "Sercomm", "RP562B", "RP562B", "Repeater TIM", "urn:schemas-upnp-org:device:Basic:1", RepeaterApi, RepeaterApi.initialState),

    /** Technicolor OWA0131 Wi-Fi repeater (see OwaWebPage.kt). */
    TechnicolorOWA0131("Repeater_TIM", "Technicolor", "OWA0131", "OWA0131", "Repeater TIM", "urn:schemas-upnp-org:device:Basic:1", OwaWebPage, OwaWebPage.initialState),
}

/** The local protocol of one vendor, as the stand-in answers it. */
internal interface Protocol {
    val serviceType: String get() = "urn:schemas-upnp-org:service:Standin:1"
    val controlPath: String get() = "/control"
    fun urlBase(modem: ModemStandIn) = "http://${modem.address}:${ModemStandIn.DESCRIPTION_PORT}"

    /** Where an SSDP search for [st] is pointed, or null when this device does not answer it. */
    fun location(modem: ModemStandIn, st: String): String? =
        if (st == "ssdp:all" || st == "upnp:rootdevice" || st == modem.vendor.deviceType) {
            "http://${modem.address}:${ModemStandIn.DESCRIPTION_PORT}/description.xml"
        } else {
            null
        }
    fun install(modem: ModemStandIn)
    /** Its Wi-Fi networks as the operator's platform manages them (PlatformWifi.kt), or null when the platform manages none here. */
    fun platformWifi(modem: ModemStandIn): MutableMap<String, MutableMap<String, String>>? = null
}
