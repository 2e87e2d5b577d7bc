package it.ixdevex.centoottantasette.server.fwa.response.tcl

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/**
 * Response data classes of the TCL JSON-RPC API
 */
open class TclResponse(
    @c_2("id") private val id: String = "",
    @c_2("jsonrpc") private val jsonrpc: String = ""
) {
    /**
     * Every subclass calls TclResponse() with no arguments, so id and jsonrpc always stay "" here.
     * They are private base properties outside each data class constructor, so they take no part
     * in equals, hashCode, copy or toString.
     */
    data class GetApSystemInfo(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @c_2("HwVersion") val hwVersion: String = "",
            @c_2("MacAddress") val macAddress: String = "",
            @c_2("MacAddress5G") val macAddress5G: String = "",
            @c_2("MacAddressGuest") val macAddressGuest: String = "",
            @c_2("MacAddressGuest5G") val macAddressGuest5G: String = "",
            @c_2("manufacturer") val manufacturer: String = "",
            @c_2("ModelName") val modelName: String = "",
            @c_2("SwVersion") val swVersion: String = "",
            @c_2("ProvisioningCode") val provisioningCode: String = ""
        )
    }

    data class GetConnectedDeviceList(
        @c_2("result") val result: GetConnectedDeviceListResults
    ) : TclResponse() {
        /**
         * Neither field has a default. totalNum is stored on its own, and nothing here ties it to
         * devices.size.
         */
        data class GetConnectedDeviceListResults(
            @c_2("ConnectedList") val devices: List<ConnectedDevice>,
            @c_2("TotalConnNum") val totalNum: Int
        ) {
            data class ConnectedDevice(
                @c_2("id") val id: Int = 0,
                @c_2("DeviceName") val deviceName: String = "",
                @c_2("MacAddress") val macAddress: String = "",
                @c_2("IPAddress") val ipAddress: String = "",
                @c_2("Rssi") val rssi: Int = 0,
                @c_2("ConnectMode") val connectMode: Int = 0,
                @c_2("ConnectType") val connectType: Int = 0
            )
        }
    }

    data class GetApStatus(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(@c_2("DeviceUptime") val deviceUptime: Int = 0)
    }

    data class GetLanPortInfo(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(@c_2("List") val list: List<LanInfo>) {
            data class LanInfo(@c_2("MACAddress") val mACAddress: String)
        }
    }

    data class GetConnectionLteInfo(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @c_2("IPv4Adrress") val iPv4Adrress: String = "",
            @c_2("ip4_pri_dns") val ip4PriDns: String = "",
            @c_2("ip4_sec_dns") val ip4SecDns: String = "",
        )
    }

    data class GetConnectionStatus(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @c_2("ConnectionStatus") val connectionStatus: Int = 0,
            @c_2("IPv4Adrress") val iPv4Adrress: String = ""
        )
    }

    data class GetModemStatus(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @c_2("ConnectionStatus") val connectionStatus: Int = 0,
            @c_2("NetworkName") val networkName: String = "",
            @c_2("NetworkType") val networkType: Int = 0,
            @c_2("SignalStrength") val signalStrength: Int = 0,
        )
    }

    data class GetModemSystemInfo(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @c_2("IMEI") val iMEI: String = "",
            @c_2("IMSI") val iMSI: String = ""
        )
    }

    data class GetNetworkInfo(
        @c_2("result") val result: Result
    ) : TclResponse() {
        /**
         * Only RSCP and SignalStrength are Int. RSRP, RSRQ, RSSI and SINR, with their 5G variants,
         * are held as String and must be parsed before any numeric comparison.
         */
        data class Result(
            @c_2("CellId") val cellId: String = "",
            @c_2("NetworkName") val networkName: String = "",
            @c_2("NetworkType") val networkType: Int = 0,
            @c_2("RSCP") val rSCP: Int = 0,
            @c_2("RSRP") val rSRP: String = "",
            @c_2("RSRP_5G") val rSRP5G: String = "",
            @c_2("RSRQ") val rSRQ: String = "",
            @c_2("RSSI") val rSSI: String = "",
            @c_2("SINR") val sINR: String = "",
            @c_2("SINR_5G") val sINR5G: String = "",
            @c_2("SignalStrength") val signalStrength: Int = 0,
        )
    }

    data class GetSIPAccountSettings(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @c_2("SIPAccountList") val SIPAccountList: List<SIPAccount>
        ) {
            data class SIPAccount(
                @c_2("SIPAccountStatus") val sIPAccountStatus: Int,
                @c_2("SIPAccountUsername") val sIPAccountUsername: String
            )
        }
    }

    data class GetSIPServerSettings(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @c_2("OutboundServerAddress") val outboundServerAddress: String = ""
        )
    }

    data class GetSimStatus(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @c_2("SIMState") val sIMState: Int
        )
    }

    data class GetUpnpSettings(
        @c_2("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @c_2("upnp_switch") val upnpSwitch: Int = 0
        )
    }

    data class GetWlanSettings(
        @c_2("result") val result: Result
    ) : TclResponse() {
        /**
         * None of the four access points has a default, so a Result can only be built with all of
         * them, guest ones included.
         */
        data class Result(
            @c_2("AP2G") val aP2G: Ap,
            @c_2("AP2G_guest") val aP2GGuest: Ap,
            @c_2("AP5G") val aP5G: Ap,
            @c_2("AP5G_guest") val aP5GGuest: Ap
        ) {
            /**
             * The generated toString includes wepKey and wpaKey, so printing or logging an Ap
             * writes both keys out.
             */
            data class Ap(
                @c_2("ApStatus") val apStatus: Int = 0,
                @c_2("Channel") val channel: Int = 0,
                @c_2("CurChannel") val curChannel: Int = 0,
                @c_2("SecurityMode") val securityMode: Int = 0,
                @c_2("Ssid") val ssid: String = "",
                @c_2("WepKey") val wepKey: String = "",
                @c_2("WepType") val wepType: Int = 0,
                @c_2("WpaKey") val wpaKey: String = "",
                @c_2("WpaType") val wpaType: Int = 0
            )
        }
    }

    /**
     * This has the same shape as NewEncryptedResponseWithMap, except that result is a single
     * String rather than a String-to-String map.
     */
    data class NewEncryptedResponse(
        @c_2("hmac") val hmac: String = "",
        @c_2("result") val result: String = "",
    ) : TclResponse()

    data class NewEncryptedResponseWithMap(
        @c_2("hmac") val hmac: String = "",
        @c_2("result") val result: Map<String, String> = mapOf(),
    ) : TclResponse()

    data class SaltResponse(
        @c_2("result") val result: SaltResult
    ) : TclResponse() {
        data class SaltResult(
            @c_2("Salt") val salt: String = ""
        )
    }

    data class TokenResponse(
        @c_2("result") val result: TokenResult
    ) : TclResponse() {
        /**
         * The generated toString includes token, so logging a TokenResponse writes the token out.
         */
        data class TokenResult(
            @c_2("token") val token: String = ""
        )
    }

    data class ErrorResponse(
        @c_2("error") val errorResult: ErrorResult
    ) : TclResponse() {
        /**
         * code is a String rather than an Int, so comparisons must use the string form of an error
         * code.
         */
        data class ErrorResult(
            @c_2("code") val code: String = "",
            @c_2("message") val message: String = ""
        )
    }

    /**
     * A reply whose result is encrypted (secured firmware). Not a TclResponse subclass: it names
     * its own id, which the base class keeps privately too.
     */
    data class EncryptedResponse(
        @SerializedName("id") val id: String = "",
        @SerializedName("result") val result: String = "",
    )

    /** The decrypted form of an [EncryptedResponse], handed on as a plain JSON-RPC reply. */
    data class EncryptedLoginBody(
        @SerializedName("id") val id: String = "",
        @SerializedName("result") val result: Map<String, Any> = mapOf(),
    )
}
