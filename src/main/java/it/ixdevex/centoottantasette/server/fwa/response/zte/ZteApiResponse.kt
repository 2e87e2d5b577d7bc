/*
 * Models the JSON bodies returned by a ZTE router's API as Kotlin types that Gson fills by
 * matching each @SerializedName key. The sealed parent groups four reply shapes, so a `when` over
 * a ZteApiResponse can cover every case without an else branch. Every leaf field is a String, so
 * numeric readings such as signal strength or byte counts arrive as text and must be parsed by
 * whoever reads them.
 */
package it.ixdevex.centoottantasette.server.fwa.response.zte

import com.google.gson.annotations.SerializedName

sealed class ZteApiResponse {

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor. Gson calls that
     * constructor before setting fields, so a key missing from the reply leaves its field as ""
     * instead of null. The fields together form a flat snapshot of line, radio, WAN and VoIP
     * state.
     */
    data class LineDataResponse(
        @SerializedName("cr_version") val crVersion: String = "",
        @SerializedName("fsn_no_get") val fsnNoGet: String = "",
        @SerializedName("hardware_version") val hardwareVersion: String = "",
        @SerializedName("imei") val imei: String = "",
        @SerializedName("modem_main_state") val modemMainState: String = "",
        @SerializedName("network_provider") val networkProvider: String = "",
        @SerializedName("network_type") val networkType: String = "",
        @SerializedName("ppp_status") val pppStatus: String = "",
        @SerializedName("pppoe_status") val pppoeStatus: String = "",
        @SerializedName("sim_imsi") val simImsi: String = "",
        @SerializedName("wan_ipaddr") val wanIpaddr: String = "",
        @SerializedName("wifi_mac_address") val wifiMacAddress: String = "",
        @SerializedName("realtime_time") val realtimeTime: String = "",
        @SerializedName("lte_rsrp") val lteRsrp: String = "",
        @SerializedName("sinr") val sinr: String = "",
        @SerializedName("upnpEnabled") val upnpEnabled: String = "",
        @SerializedName("voip_register_status") val voipRegisterStatus: String = "",
        @SerializedName("voip_user_name") val voipUserName: String = "",
        @SerializedName("voip_outbound_proxy") val voipOutboundProxy: String = "",
    ) : ZteApiResponse()

    /**
     * Wraps the Wi-Fi client list under the station_list key. The list field is a var, so it can
     * be replaced after parsing, while each Station entry is immutable.
     */
    data class HostWifiResponse(
        @SerializedName("station_list") var stationList: List<Station>,
    ) : ZteApiResponse() {
        // One Wi-Fi client. rssi and the rx/tx speed and total figures stay as the strings the
        // device sends, with no unit conversion, so comparing them numerically needs parsing
        // first.
        data class Station(
            @SerializedName("addr_type") val addrType: String = "",
            @SerializedName("hostname") val hostname: String = "",
            @SerializedName("ip_addr") val ipAddr: String = "",
            @SerializedName("mac_addr") val macAddr: String = "",
            @SerializedName("rssi") val rssi: String = "",
            @SerializedName("rx_speed") val rxSpeed: String = "",
            @SerializedName("rx_total") val rxTotal: String = "",
            @SerializedName("ssid_index") val ssidIndex: String = "",
            @SerializedName("tx_speed") val txSpeed: String = "",
            @SerializedName("tx_total") val txTotal: String = "",
        )
    }

    /**
     * Follows the same wrapper pattern as HostWifiResponse, but for wired clients under the
     * lan_station_list key. It carries only address data, with no radio or traffic figures.
     */
    data class HostEthernetResponse(
        @SerializedName("lan_station_list") var lanStationList: List<LanStation>,
    ) : ZteApiResponse() {
        data class LanStation(
            @SerializedName("addr_type") val addrType: String = "",
            @SerializedName("hostname") val hostname: String = "",
            @SerializedName("ip_addr") val ipAddr: String = "",
            @SerializedName("mac_addr") val macAddr: String = "",
        )
    }

    /**
     * The JSON key here is the capitalised ResponseList, unlike the snake_case keys of the other
     * replies. The annotation must match that case exactly, or Gson will not find the list.
     */
    data class AccessPointsResponse(
        @SerializedName("ResponseList") var responseList: List<Response>,
    ) : ZteApiResponse() {
        /**
         * Holds one access point's settings, with each entry identified by its AccessPointIndex.
         * Password holds the key text as received, and the generated toString includes it like
         * every other field.
         */
        data class Response(
            @SerializedName("AccessPointIndex") val accessPointIndex: String = "",
            @SerializedName("AccessPointSwitchStatus") val accessPointSwitchStatus: String = "",
            @SerializedName("ApBroadcastDisabled") val apBroadcastDisabled: String = "",
            @SerializedName("ApIsolate") val apIsolate: String = "",
            @SerializedName("ApMaxStationNumber") val apMaxStationNumber: String = "",
            @SerializedName("AuthMode") val authMode: String = "",
            @SerializedName("Band") val band: String = "",
            @SerializedName("BandWidth") val bandWidth: String = "",
            @SerializedName("Channel") val channel: String = "",
            @SerializedName("ChannelRange") val channelRange: String = "",
            @SerializedName("ChipIndex") val chipIndex: String = "",
            @SerializedName("CountryCode") val countryCode: String = "",
            @SerializedName("CurrentStationNumber") val currentStationNumber: String = "",
            @SerializedName("EncrypType") val encrypType: String = "",
            @SerializedName("GuestSSIDActiveTime") val guestSSIDActiveTime: String = "",
            @SerializedName("Password") val password: String = "",
            @SerializedName("PasswordShow") val passwordShow: String = "",
            @SerializedName("Pmf_switch") val pmfSwitch: String = "",
            @SerializedName("QrImageShow") val qrImageShow: String = "",
            @SerializedName("QrImageUrl") val qrImageUrl: String = "",
            @SerializedName("SSID") val ssid: String = "",
            @SerializedName("WirelessMode") val wirelessMode: String = "",
        )
    }
}
