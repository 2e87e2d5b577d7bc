package router.response

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/**
 * Subclasses call this constructor with no argument, so result is always false for instances built
 * through them. The generated equals, hashCode and toString of each data subclass cover only its
 * own constructor properties, so result is never compared or printed.
 */
open class RouterResponse(
    @c_2("result")
    private val result: Boolean = false,
) {
    /**
     * No property has a default, unlike most responses here, so all three values are needed to
     * build an instance.
     */
    data class GmInfoResponse(
        @c_2("model_name")
        var modelName: String,
        @c_2("sw_ver")
        var softwareVersion: String,
        @c_2("device_sn")
        private var serialNumber: String,
    ) : RouterResponse()

    /**
     * Both lists are required; an empty list is accepted.
     */
    data class WifiResponse(
        @c_2("support_sec_list")
        private var supportSecList: List<String>,
        @c_2("wifi_ssid_info")
        var wifiSsidInfo: List<WifiSsidInfo>
    ) : RouterResponse() {

        data class WifiSsidInfo(
            @c_2("index")
            private var index: String,
            @c_2("mode")
            var mode: String,
            @c_2("sec_mode")
            var secMode: String,
            @c_2("ssid")
            var ssid: String,
            @c_2("bssid")
            var bssid: String,
            @c_2("status")
            var status: Int,
            @c_2("channel")
            var channel: Int,
            @c_2("auto_channel_enable")
            var autoChannelEnabled: Boolean,
            @c_2("password")
            var password: String,
            @c_2("is_guest")
            var isGuest: Boolean
        )
    }

    /**
     * copy(cellDataLTE = ...) keeps the existing NR list instead of following the new LTE list,
     * because copy passes every current value through. With neither list given, both are empty.
     */
    data class CurrentCellInfoResponse(
        @c_2("4g_lte")
        val cellDataLTE: List<CellData> = emptyList(),
        // Falls back to the LTE list when no NR list is given
        @c_2("5g_nr")
        val cellDataNR: List<CellData> = cellDataLTE
    ) : RouterResponse() {
        /**
         * All values, including numeric ones, are strings that default to empty, so callers must
         * parse them and handle an empty string.
         */
        data class CellData(
            @c_2("band")
            private val band: String = "",
            @c_2("band_width")
            private val bandWidth: String = "",
            @c_2("cell_type")
            val cellType: String = "",
            @c_2("pci")
            val pci: String = "",
            @c_2("rsrp")
            val rsrp: String = "",
            @c_2("rsrq")
            private val rsrq: String = "",
            @c_2("rssi")
            val rssi: String = "",
            @c_2("snr")
            val snr: String = "",
            @c_2("type")
            val type: String = "",
        )
    }

    /**
     * Every property has a default, so a no-argument constructor exists and absent values read as
     * empty strings or zero uptime.
     */
    data class DeviceInfoResponse(
        @c_2("curr_apn_profile")
        private val currApnProfile: String = "",
        @c_2("device_name")
        private val deviceName: String = "",
        @c_2("device_serial")
        val deviceSerial: String = "",
        @c_2("hw_ver")
        val hardwareVersion: String = "",
        @c_2("UpTime")
        val uptime: Int = 0,
            @c_2("imei")
        val imei: String = "",
        @c_2("imsi")
        val imsi: String = "",
        @c_2("lan_domain")
        private val lanDomain: String = "",
        @c_2("lan_ipv4_addr")
        val lanIpv4Addr: String = "",
        @c_2("lan_mac_addr")
        private val lanMacAddr: String = "",
        @c_2("wan_ipv4_addr")
        val ipAddress: String = "",
        @c_2("wan_ipv4_dns")
        val dnsServerAddress1: String = "",
        @c_2("wan_ipv4_sec_dns")
        val dnsServerAddress2: String = "",
        @c_2("model_name")
        private val modelName: String = "",
        @c_2("phone_num")
        private val phoneNum: String = "",
        @c_2("ProvisioningCode")
        val provisioningCode: String = "",
        @c_2("sw_ver")
        private val swVer: String = ""
    ) : RouterResponse()

    data class HostsResponse(
        @c_2("connected_client_info")
        val connectedClientInfo: List<ConnectedClientInfo> = emptyList(),
    ) : RouterResponse() {

        data class ConnectedClientInfo(
            @c_2("align_name")
            private val alignName: String = "",
            @c_2("device_type")
            private val deviceType: String = "",
            @c_2("host_name")
            val hostName: String = "",
            @c_2("interface")
            val interfaceX: String = "",
            @c_2("ipv4_addr")
            val ipv4Addr: String = "",
            @c_2("mac_addr")
            val macAddr: String = "",
            @c_2("parent_control_profile_idx")
            private val parentControlProfileIdx: String = "",
            @c_2("parent_control_profile_name")
            private val parentControlProfileName: String = "",
            @c_2("RSSI")
            val rSSI: String = "",
            @c_2("rx")
            private val rx: String = "",
            @c_2("tx")
            private val tx: String = ""
        )
    }

    /**
     * All fields default to zero, so a zero cannot be told apart from a missing value.
     */
    data class SimStateResponse(
        @c_2("pin_retry_cnt")
        private val pinRetryCnt: Int = 0,
        @c_2("pin_status")
        private val pinStatus: Int = 0,
        @c_2("puk_retry_cnt")
        private val pukRetryCnt: Int = 0,
        @c_2("sim_status")
        val simStatus: Int = 0
    ) : RouterResponse()

    data class VoipResponse(
        @c_2("profiles")
        val profiles: List<Profile> = emptyList(),
    ) : RouterResponse() {

        /**
         * A Profile built without sip gets its own new Sip, not a shared instance.
         */
        data class Profile(
            @c_2("alias")
            private val alias: String = "",
            @c_2("lines")
            val lines: List<Line> = emptyList(),
            @c_2("sip")
            val sip: Sip = Sip()
        )

        data class Line(
            @c_2("directory_number")
            val directoryNumber: String = "",
            @c_2("enable")
            val enable: Boolean = false,
            @c_2("sip_auth_password")
            private val sipAuthPassword: String = "",
            @c_2("sip_auth_user_name")
            private val sipAuthUserName: String = "",
            @c_2("status")
            val status: String = "",
        )

        data class Sip(
            @c_2("outbound_proxy")
            val outboundProxy: String = "",
            @c_2("outbound_proxy_port")
            private val outboundProxyPort: Int = 0,
            @c_2("proxy_server")
            private val proxyServer: String = "",
            @c_2("proxy_server_transport")
            private val proxyServerTransport: String = "",
        )
    }

    data class CellIdResponse(
        @c_2("cell_list")
        val cellList: List<Cell> = emptyList(),
    ) : RouterResponse() {

        /**
         * isServing defaults to false, so a Cell without that value counts as not serving.
         */
        data class Cell(
            @c_2("cell_id")
            val cellId: String = "",
            @c_2("is_serving")
            val isServing: Boolean = false,
        )
    }
}
