/*
 * Maps the device's JSON-RPC replies to Kotlin objects for Gson. Each nested class stands for one
 * reply and carries its "result" (or "error") object. Each class except the two encrypted ones
 * extends the open base, so the shared "id" and "jsonrpc" keys land in the base's private fields.
 * Gson matches JSON keys through the @SerializedName strings, so renaming a Kotlin property keeps
 * working but changing a key string stops the match. Where every parameter of a result class has a
 * default, Kotlin generates a no-argument constructor, and any key missing from the reply keeps
 * its default.
 */
package it.ixdevex.centoottantasette.server.fwa.response.tcl

import com.google.gson.annotations.SerializedName

/**
 * Response data classes of the TCL JSON-RPC API
 */
open class TclResponse(
    @SerializedName("id") private val id: String = "",
    @SerializedName("jsonrpc") private val jsonrpc: String = ""
) {
    data class GetApSystemInfo(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * Keys are matched case-sensitively, so "manufacturer" stays lower-case while the others
         * start upper-case. Any absent key leaves an empty string.
         */
        data class Result(
            @SerializedName("HwVersion") val hwVersion: String = "",
            @SerializedName("MacAddress") val macAddress: String = "",
            @SerializedName("MacAddress5G") val macAddress5G: String = "",
            @SerializedName("MacAddressGuest") val macAddressGuest: String = "",
            @SerializedName("MacAddressGuest5G") val macAddressGuest5G: String = "",
            @SerializedName("manufacturer") val manufacturer: String = "",
            @SerializedName("ModelName") val modelName: String = "",
            @SerializedName("SwVersion") val swVersion: String = "",
            @SerializedName("ProvisioningCode") val provisioningCode: String = ""
        )
    }

    data class GetConnectedDeviceList(
        @SerializedName("result") val result: GetConnectedDeviceListResults
    ) : TclResponse() {
        /**
         * TotalConnNum is read as its own value and is not computed from the list, so it need not
         * equal devices.size.
         */
        data class GetConnectedDeviceListResults(
            @SerializedName("ConnectedList") val devices: List<ConnectedDevice>,
            @SerializedName("TotalConnNum") val totalNum: Int
        ) {
            /**
             * ConnectMode and ConnectType are kept as raw ints. A missing key reads as 0, the same
             * as a sent 0.
             */
            data class ConnectedDevice(
                @SerializedName("id") val id: Int = 0,
                @SerializedName("DeviceName") val deviceName: String = "",
                @SerializedName("MacAddress") val macAddress: String = "",
                @SerializedName("IPAddress") val ipAddress: String = "",
                @SerializedName("Rssi") val rssi: Int = 0,
                @SerializedName("ConnectMode") val connectMode: Int = 0,
                @SerializedName("ConnectType") val connectType: Int = 0
            )
        }
    }

    data class GetApStatus(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * A missing DeviceUptime gives 0, which looks the same as a reported uptime of zero.
         */
        data class Result(@SerializedName("DeviceUptime") val deviceUptime: Int = 0)
    }

    data class GetLanPortInfo(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * With no default on list, this class gets no no-argument constructor, and list holds
         * whatever the reply has under "List".
         */
        data class Result(@SerializedName("List") val list: List<LanInfo>) {
            /**
             * The property name is the key "MACAddress" with its first letter lowered.
             */
            data class LanInfo(@SerializedName("MACAddress") val mACAddress: String)
        }
    }

    data class GetConnectionLteInfo(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * Keys must match the reply exactly, including the spelling "IPv4Adrress". The trailing
         * comma is legal in Kotlin parameter lists.
         */
        data class Result(
            @SerializedName("IPv4Adrress") val iPv4Adrress: String = "",
            @SerializedName("ip4_pri_dns") val ip4PriDns: String = "",
            @SerializedName("ip4_sec_dns") val ip4SecDns: String = "",
        )
    }

    data class GetConnectionStatus(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * Uses the same "IPv4Adrress" key as GetConnectionLteInfo, each read from its own reply.
         */
        data class Result(
            @SerializedName("ConnectionStatus") val connectionStatus: Int = 0,
            @SerializedName("IPv4Adrress") val iPv4Adrress: String = ""
        )
    }

    data class GetModemStatus(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * Status, network type and signal strength stay raw ints, defaulting to 0. No meaning is
         * attached to their values here.
         */
        data class Result(
            @SerializedName("ConnectionStatus") val connectionStatus: Int = 0,
            @SerializedName("NetworkName") val networkName: String = "",
            @SerializedName("NetworkType") val networkType: Int = 0,
            @SerializedName("SignalStrength") val signalStrength: Int = 0,
        )
    }

    data class GetModemSystemInfo(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @SerializedName("IMEI") val iMEI: String = "",
            @SerializedName("IMSI") val iMSI: String = ""
        )
    }

    data class GetNetworkInfo(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * RSCP and SignalStrength are ints, while RSRP, RSRQ, RSSI, SINR and the _5G variants are
         * strings. Callers must parse those strings before doing any numeric comparison.
         */
        data class Result(
            @SerializedName("CellId") val cellId: String = "",
            @SerializedName("NetworkName") val networkName: String = "",
            @SerializedName("NetworkType") val networkType: Int = 0,
            @SerializedName("RSCP") val rSCP: Int = 0,
            @SerializedName("RSRP") val rSRP: String = "",
            @SerializedName("RSRP_5G") val rSRP5G: String = "",
            @SerializedName("RSRQ") val rSRQ: String = "",
            @SerializedName("RSSI") val rSSI: String = "",
            @SerializedName("SINR") val sINR: String = "",
            @SerializedName("SINR_5G") val sINR5G: String = "",
            @SerializedName("SignalStrength") val signalStrength: Int = 0,
        )
    }

    data class GetSIPAccountSettings(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * The property keeps the key's upper-case spelling, SIPAccountList.
         */
        data class Result(
            @SerializedName("SIPAccountList") val SIPAccountList: List<SIPAccount>
        ) {
            data class SIPAccount(
                @SerializedName("SIPAccountStatus") val sIPAccountStatus: Int,
                @SerializedName("SIPAccountUsername") val sIPAccountUsername: String
            )
        }
    }

    data class GetSIPServerSettings(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        data class Result(
            @SerializedName("OutboundServerAddress") val outboundServerAddress: String = ""
        )
    }

    data class GetSimStatus(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * SIMState has no default, so unlike most result classes here this one has no no-argument
         * constructor.
         */
        data class Result(
            @SerializedName("SIMState") val sIMState: Int
        )
    }

    data class GetUpnpSettings(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * upnp_switch is an int that defaults to 0 when the key is absent.
         */
        data class Result(
            @SerializedName("upnp_switch") val upnpSwitch: Int = 0
        )
    }

    data class GetWlanSettings(
        @SerializedName("result") val result: Result
    ) : TclResponse() {
        /**
         * The four keys AP2G, AP2G_guest, AP5G and AP5G_guest share the Ap shape, so any change to
         * Ap affects all four.
         */
        data class Result(
            @SerializedName("AP2G") val aP2G: Ap,
            @SerializedName("AP2G_guest") val aP2GGuest: Ap,
            @SerializedName("AP5G") val aP5G: Ap,
            @SerializedName("AP5G_guest") val aP5GGuest: Ap
        ) {
            /**
             * Both the WEP and the WPA key fields are carried side by side. Nothing here chooses
             * between them; SecurityMode, WepType and WpaType are passed on as raw ints.
             */
            data class Ap(
                @SerializedName("ApStatus") val apStatus: Int = 0,
                @SerializedName("Channel") val channel: Int = 0,
                @SerializedName("CurChannel") val curChannel: Int = 0,
                @SerializedName("SecurityMode") val securityMode: Int = 0,
                @SerializedName("Ssid") val ssid: String = "",
                @SerializedName("WepKey") val wepKey: String = "",
                @SerializedName("WepType") val wepType: Int = 0,
                @SerializedName("WpaKey") val wpaKey: String = "",
                @SerializedName("WpaType") val wpaType: Int = 0
            )
        }
    }

    /**
     * Uses the same keys as NewEncryptedResponseWithMap. Pick this class when result is a single
     * string, because Gson cannot read a JSON object into a String field.
     */
    data class NewEncryptedResponse(
        @SerializedName("hmac") val hmac: String = "",
        @SerializedName("result") val result: String = "",
    ) : TclResponse()

    /**
     * Pick this class when result is a JSON object. Its values are typed as strings, so a nested
     * object or array value would not fit.
     */
    data class NewEncryptedResponseWithMap(
        @SerializedName("hmac") val hmac: String = "",
        @SerializedName("result") val result: Map<String, String> = mapOf(),
    ) : TclResponse()

    data class SaltResponse(
        @SerializedName("result") val result: SaltResult
    ) : TclResponse() {
        /**
         * The salt comes from result.Salt and is empty when the key is absent.
         */
        data class SaltResult(
            @SerializedName("Salt") val salt: String = ""
        )
    }

    data class TokenResponse(
        @SerializedName("result") val result: TokenResult
    ) : TclResponse() {
        /**
         * The token comes from result.token and is empty when the key is absent.
         */
        data class TokenResult(
            @SerializedName("token") val token: String = ""
        )
    }

    /**
     * The JSON key is "error" but the property is errorResult, and this reply has no "result".
     * Because code is a String, Gson reads a numeric code as its text form.
     */
    data class ErrorResponse(
        @SerializedName("error") val errorResult: ErrorResult
    ) : TclResponse() {
        data class ErrorResult(
            @SerializedName("code") val code: String = "",
            @SerializedName("message") val message: String = ""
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
