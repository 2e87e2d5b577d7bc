/*
 * Models a router's JSON replies as Kotlin classes, with SerializedName mapping each property to
 * its wire key. RouterResponse holds the shared "result" flag, and each nested data class extends
 * it with the fields of one reply, nesting further data classes for list or object entries.
 * Subclasses call the base constructor with no argument, so result starts false until the
 * deserializer sets it from the JSON. Private properties can't be read outside their class, but
 * they still take part in the data classes' equals, hashCode and toString.
 */
package router.response

import com.google.gson.annotations.SerializedName

/**
 * Base of every reply type here; result is private and has no accessor, so outside code can't read
 * it directly.
 */
open class RouterResponse(
    @SerializedName("result")
    private val result: Boolean = false,
) {
    /**
     * Reply with model, software version and serial; no parameter has a default, so a Kotlin
     * caller must pass all three strings.
     */
    data class GmInfoResponse(
        @SerializedName("model_name")
        var modelName: String,
        @SerializedName("sw_ver")
        var softwareVersion: String,
        @SerializedName("device_sn")
        private var serialNumber: String,
    ) : RouterResponse()

    /**
     * Wireless settings reply: the security modes listed by the device and one WifiSsidInfo for
     * each entry in wifi_ssid_info.
     */
    data class WifiResponse(
        @SerializedName("support_sec_list")
        private var supportSecList: List<String>,
        @SerializedName("wifi_ssid_info")
        var wifiSsidInfo: List<WifiSsidInfo>
    ) : RouterResponse() {

        /**
         * One SSID entry; status and channel are Int and the two flags are Boolean, so the JSON
         * values must have compatible types to map. password holds the key exactly as the reply
         * gives it.
         */
        data class WifiSsidInfo(
            @SerializedName("index")
            private var index: String,
            @SerializedName("mode")
            var mode: String,
            @SerializedName("sec_mode")
            var secMode: String,
            @SerializedName("ssid")
            var ssid: String,
            @SerializedName("bssid")
            var bssid: String,
            @SerializedName("status")
            var status: Int,
            @SerializedName("channel")
            var channel: Int,
            @SerializedName("auto_channel_enable")
            var autoChannelEnabled: Boolean,
            @SerializedName("password")
            var password: String,
            @SerializedName("is_guest")
            var isGuest: Boolean
        )
    }

    /**
     * Serving cell data by radio technology; every parameter has a default, so the JVM class also
     * gets a no-argument constructor. The NR default is evaluated at construction, so a
     * constructor call with only an LTE list gives both properties the same list instance.
     */
    data class CurrentCellInfoResponse(
        @SerializedName("4g_lte")
        val cellDataLTE: List<CellData> = emptyList(),
        // Falls back to the LTE list when no NR list is given
        @SerializedName("5g_nr")
        val cellDataNR: List<CellData> = cellDataLTE
    ) : RouterResponse() {
        /**
         * Per-cell radio readings; every value, including numeric-looking ones such as rsrp and
         * snr, is a String, so callers must parse it and handle the empty default.
         */
        data class CellData(
            @SerializedName("band")
            private val band: String = "",
            @SerializedName("band_width")
            private val bandWidth: String = "",
            @SerializedName("cell_type")
            val cellType: String = "",
            @SerializedName("pci")
            val pci: String = "",
            @SerializedName("rsrp")
            val rsrp: String = "",
            @SerializedName("rsrq")
            private val rsrq: String = "",
            @SerializedName("rssi")
            val rssi: String = "",
            @SerializedName("snr")
            val snr: String = "",
            @SerializedName("type")
            val type: String = "",
        )
    }

    /**
     * Device identity and addressing reply; uptime is the only Int, and missing keys give empty
     * strings or 0 when the constructor defaults apply. Keys mix cases (UpTime, ProvisioningCode),
     * and SerializedName must match them exactly.
     */
    data class DeviceInfoResponse(
        @SerializedName("curr_apn_profile")
        private val currApnProfile: String = "",
        @SerializedName("device_name")
        private val deviceName: String = "",
        @SerializedName("device_serial")
        val deviceSerial: String = "",
        @SerializedName("hw_ver")
        val hardwareVersion: String = "",
        @SerializedName("UpTime")
        val uptime: Int = 0,
            @SerializedName("imei")
        val imei: String = "",
        @SerializedName("imsi")
        val imsi: String = "",
        @SerializedName("lan_domain")
        private val lanDomain: String = "",
        @SerializedName("lan_ipv4_addr")
        val lanIpv4Addr: String = "",
        @SerializedName("lan_mac_addr")
        private val lanMacAddr: String = "",
        @SerializedName("wan_ipv4_addr")
        val ipAddress: String = "",
        @SerializedName("wan_ipv4_dns")
        val dnsServerAddress1: String = "",
        @SerializedName("wan_ipv4_sec_dns")
        val dnsServerAddress2: String = "",
        @SerializedName("model_name")
        private val modelName: String = "",
        @SerializedName("phone_num")
        private val phoneNum: String = "",
        @SerializedName("ProvisioningCode")
        val provisioningCode: String = "",
        @SerializedName("sw_ver")
        private val swVer: String = ""
    ) : RouterResponse()

    /**
     * Connected hosts reply; an empty list means no clients were listed, or the key was absent and
     * the default was used.
     */
    data class HostsResponse(
        @SerializedName("connected_client_info")
        val connectedClientInfo: List<ConnectedClientInfo> = emptyList(),
    ) : RouterResponse() {

        // The property is named interfaceX because interface is a Kotlin keyword; SerializedName
        // still maps it to "interface". RSSI, rx and tx are kept as strings.
        data class ConnectedClientInfo(
            @SerializedName("align_name")
            private val alignName: String = "",
            @SerializedName("device_type")
            private val deviceType: String = "",
            @SerializedName("host_name")
            val hostName: String = "",
            @SerializedName("interface")
            val interfaceX: String = "",
            @SerializedName("ipv4_addr")
            val ipv4Addr: String = "",
            @SerializedName("mac_addr")
            val macAddr: String = "",
            @SerializedName("parent_control_profile_idx")
            private val parentControlProfileIdx: String = "",
            @SerializedName("parent_control_profile_name")
            private val parentControlProfileName: String = "",
            @SerializedName("RSSI")
            val rSSI: String = "",
            @SerializedName("rx")
            private val rx: String = "",
            @SerializedName("tx")
            private val tx: String = ""
        )
    }

    /**
     * SIM state; all four values are plain Int codes that nothing here interprets, and only
     * simStatus is public.
     */
    data class SimStateResponse(
        @SerializedName("pin_retry_cnt")
        private val pinRetryCnt: Int = 0,
        @SerializedName("pin_status")
        private val pinStatus: Int = 0,
        @SerializedName("puk_retry_cnt")
        private val pukRetryCnt: Int = 0,
        @SerializedName("sim_status")
        val simStatus: Int = 0
    ) : RouterResponse()

    /**
     * Voice service reply: a list of profiles, each holding its lines and SIP settings.
     */
    data class VoipResponse(
        @SerializedName("profiles")
        val profiles: List<Profile> = emptyList(),
    ) : RouterResponse() {

        /**
         * sip defaults to an empty Sip rather than null, so a Profile built by its constructor
         * without sip still has an object to read.
         */
        data class Profile(
            @SerializedName("alias")
            private val alias: String = "",
            @SerializedName("lines")
            val lines: List<Line> = emptyList(),
            @SerializedName("sip")
            val sip: Sip = Sip()
        )

        /**
         * One phone line; status is free text and enable a Boolean, while the SIP credentials stay
         * private.
         */
        data class Line(
            @SerializedName("directory_number")
            val directoryNumber: String = "",
            @SerializedName("enable")
            val enable: Boolean = false,
            @SerializedName("sip_auth_password")
            private val sipAuthPassword: String = "",
            @SerializedName("sip_auth_user_name")
            private val sipAuthUserName: String = "",
            @SerializedName("status")
            val status: String = "",
        )

        /**
         * SIP settings; only outboundProxy is public, and the port defaults to 0 when the
         * constructor gets none.
         */
        data class Sip(
            @SerializedName("outbound_proxy")
            val outboundProxy: String = "",
            @SerializedName("outbound_proxy_port")
            private val outboundProxyPort: Int = 0,
            @SerializedName("proxy_server")
            private val proxyServer: String = "",
            @SerializedName("proxy_server_transport")
            private val proxyServerTransport: String = "",
        )
    }

    /**
     * Cell list reply; isServing flags entries, and nothing here enforces that exactly one entry
     * is flagged.
     */
    data class CellIdResponse(
        @SerializedName("cell_list")
        val cellList: List<Cell> = emptyList(),
    ) : RouterResponse() {

        /**
         * One list entry; cellId stays a String, so its format is left to the caller.
         */
        data class Cell(
            @SerializedName("cell_id")
            val cellId: String = "",
            @SerializedName("is_serving")
            val isServing: Boolean = false,
        )
    }
}
