package it.ixdevex.centoottantasette.server.fwa.response.zte

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/**
 * Sealed, so every response type is declared in this file and a `when` over ZteApiResponse can be
 * exhaustive without an else branch.
 */
sealed class ZteApiResponse {

    /**
     * Every field defaults to "", so this can be built with no arguments; an empty string then
     * stands for an absent value.
     */
    data class LineDataResponse(
        @c_2("cr_version") val crVersion: String = "",
        @c_2("fsn_no_get") val fsnNoGet: String = "",
        @c_2("hardware_version") val hardwareVersion: String = "",
        @c_2("imei") val imei: String = "",
        @c_2("modem_main_state") val modemMainState: String = "",
        @c_2("network_provider") val networkProvider: String = "",
        @c_2("network_type") val networkType: String = "",
        @c_2("ppp_status") val pppStatus: String = "",
        @c_2("pppoe_status") val pppoeStatus: String = "",
        @c_2("sim_imsi") val simImsi: String = "",
        @c_2("wan_ipaddr") val wanIpaddr: String = "",
        @c_2("wifi_mac_address") val wifiMacAddress: String = "",
        @SerializedName("realtime_time") val realtimeTime: String = "",
        @SerializedName("lte_rsrp") val lteRsrp: String = "",
        @c_2("sinr") val sinr: String = "",
        @c_2("upnpEnabled") val upnpEnabled: String = "",
        @SerializedName("voip_register_status") val voipRegisterStatus: String = "",
        @SerializedName("voip_user_name") val voipUserName: String = "",
        @SerializedName("voip_outbound_proxy") val voipOutboundProxy: String = "",
    ) : ZteApiResponse()

    /**
     * stationList has no default and is a var, so it must be supplied at construction but can be
     * replaced later, which changes equals and hashCode.
     */
    data class HostWifiResponse(
        @c_2("station_list") var stationList: List<Station>,
    ) : ZteApiResponse() {
        /**
         * Readings such as rssi and rx_speed are held as strings, so callers must parse them and
         * handle the empty default.
         */
        data class Station(
            @c_2("addr_type") val addrType: String = "",
            @c_2("hostname") val hostname: String = "",
            @c_2("ip_addr") val ipAddr: String = "",
            @c_2("mac_addr") val macAddr: String = "",
            @c_2("rssi") val rssi: String = "",
            @c_2("rx_speed") val rxSpeed: String = "",
            @c_2("rx_total") val rxTotal: String = "",
            @c_2("ssid_index") val ssidIndex: String = "",
            @c_2("tx_speed") val txSpeed: String = "",
            @c_2("tx_total") val txTotal: String = "",
        )
    }

    /**
     * lanStationList has no default, so it must always be passed in.
     */
    data class HostEthernetResponse(
        @c_2("lan_station_list") var lanStationList: List<LanStation>,
    ) : ZteApiResponse() {
        data class LanStation(
            @c_2("addr_type") val addrType: String = "",
            @c_2("hostname") val hostname: String = "",
            @c_2("ip_addr") val ipAddr: String = "",
            @c_2("mac_addr") val macAddr: String = "",
        )
    }

    data class AccessPointsResponse(
        @c_2("ResponseList") var responseList: List<Response>,
    ) : ZteApiResponse() {
        /**
         * Counts such as CurrentStationNumber and Channel are strings here and need parsing before
         * any arithmetic.
         */
        data class Response(
            @c_2("AccessPointIndex") val accessPointIndex: String = "",
            @c_2("AccessPointSwitchStatus") val accessPointSwitchStatus: String = "",
            @c_2("ApBroadcastDisabled") val apBroadcastDisabled: String = "",
            @c_2("ApIsolate") val apIsolate: String = "",
            @c_2("ApMaxStationNumber") val apMaxStationNumber: String = "",
            @c_2("AuthMode") val authMode: String = "",
            @c_2("Band") val band: String = "",
            @c_2("BandWidth") val bandWidth: String = "",
            @c_2("Channel") val channel: String = "",
            @c_2("ChannelRange") val channelRange: String = "",
            @c_2("ChipIndex") val chipIndex: String = "",
            @c_2("CountryCode") val countryCode: String = "",
            @c_2("CurrentStationNumber") val currentStationNumber: String = "",
            @c_2("EncrypType") val encrypType: String = "",
            @c_2("GuestSSIDActiveTime") val guestSSIDActiveTime: String = "",
            @c_2("Password") val password: String = "",
            @c_2("PasswordShow") val passwordShow: String = "",
            @c_2("Pmf_switch") val pmfSwitch: String = "",
            @c_2("QrImageShow") val qrImageShow: String = "",
            @c_2("QrImageUrl") val qrImageUrl: String = "",
            @SerializedName("SSID") val ssid: String = "",
            @c_2("WirelessMode") val wirelessMode: String = "",
        )
    }
}
