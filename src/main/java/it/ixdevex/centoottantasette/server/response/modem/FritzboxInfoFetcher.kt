/*
 * Collects the status of an AVM router into one FritzboxResponse and returns it from decode. It
 * first queries the TR-064 interface through FritzConnection: device info, DSL line data, PPP
 * connection, WLAN device and host lists, per-network WLAN settings, UPnP and storage. The WLAN
 * device and host lists are fetched over HTTPS. currentStep names the action in progress, so that
 * a TR-064 failure becomes an UnknownErrorException carrying that label, and an unauthorized reply
 * becomes HttpErrorException(401). If that phase succeeds, a challenge login on the Lua web
 * interface yields a session id used for VoIP, printer, USB and, on some models, fiber queries.
 * Failures in this second phase are only logged, and the data gathered so far is returned.
 */
package it.ixdevex.centoottantasette.server.response.modem

import it.ixdevex.centoottantasette.util.TriStateUtils

import com.google.gson.Gson
import crypto.challengeResponse
import de.mapoll.javaAVMTR064.FritzConnection
import de.mapoll.javaAVMTR064.Service
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AgGponInfo
import it.ixdevex.centoottantasette.server.response.modem.model.FritzboxResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.util.TriState
import com.google.gson.reflect.TypeToken
import logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.simpleframework.xml.core.Persister
import net.server.ServerClient
import security.tls.TrustAllSocketFactory

/**
 * username is a var because decode replaces an empty value with "admin" before connecting.
 */
class FritzboxInfoFetcher(
    private val host: String,
    private val password: String,
    private var username: String
) : ServerClient<AGResponse>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Single result object that every query writes into; decode returns it after partial failures
     * as well as after full success.
     */
    private val fritzboxResponse = FritzboxResponse()
    private val httpBaseUrl = "http://$host/"
    /**
     * TR-064 file paths are fetched from port 49443 over HTTPS, while the Lua pages use plain HTTP
     * on the default port.
     */
    private val httpsBaseUrl = "https://$host:49443/"


    /**
     * Starts as "Authentication", so a failure while connecting or initialising, before any named
     * step, is reported with that label; it is set to empty at the end of the TR-064 phase or on a
     * 401.
     */
    private var currentStep = "Authentication"

    /**
     * Posts the sid and page name as a form to data.lua with a client built here, not the
     * inherited get. A non-success status leaves the response untouched, and a JSON parse failure
     * stores the fallback GPON info instead.
     */
    private fun fetchFiberInfo(sid: String) {
        val request = Request.Builder()
            .url("${httpBaseUrl}data.lua")
            .post("sid=$sid&page=fiberFiber".toRequestBody("application/x-www-form-urlencoded".toMediaType()))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .build()

        val client = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .hostnameVerifier(AcceptAllHostnameVerifier())
            .sslSocketFactory(TrustAllSocketFactory.socketFactory, TrustAllSocketFactory.trustAllManager)
            .build()

        with(client.newCall(request).execute()) {
            if (isSuccessful) {
                runCatching {
                    Gson().fromJson(body?.string(), TypeToken.get(FritzboxResponse.FiberInfo::class.java))
                }
                    .onSuccess { fritzboxResponse.parseFiberInfo(it) }
                    .onFailure {
                        // Fallback GPON info when the fiber page cannot be parsed
                        fritzboxResponse.gponInfo = AgGponInfo(true, false, 0, 0)
                    }
            }
        }
    }

    /**
     * An empty password fails with 401 before any network access; the TR-064 phase must succeed
     * before the Lua phase runs.
     */
    @Throws(DiscoveryException.UnknownErrorException::class, HttpErrorException::class)
    override fun decode(): AGResponse {
        if (password.isEmpty()) {
            throw HttpErrorException(401)
        }

        if (username.isEmpty()) {
            username = "admin"
        }

        // The internal address is the host string exactly as passed in, name or IP.
        fritzboxResponse.internalIpAddress = host

        // Query TR-064 interface
        try {
            val connection = FritzConnection(host, username, password)
            // Failures during init still carry currentStep "Authentication".
            connection.init()

            var service: Service?

            currentStep = "DeviceInfo:1-GetInfo"
            // Both getService and getAction may yield null; the safe calls then skip the step
            // silently and leave those fields at their defaults.
            service = connection.getService("DeviceInfo:1")
            service?.getAction("GetInfo")?.let { action ->
                with(action.execute()) {
                    fritzboxResponse.manufacturer = getValue("NewManufacturerName")
                    fritzboxResponse.modelName = getValue("NewModelName")
                    fritzboxResponse.serialNumber = getValue("NewSerialNumber")
                    fritzboxResponse.hardwareVersion = getValue("NewHardwareVersion")
                    fritzboxResponse.softwareVersion = getValue("NewSoftwareVersion")
                    fritzboxResponse.provisioningCode = getValue("NewProvisioningCode")
                    fritzboxResponse.upTime = getLongValue("NewUpTime")
                }
            }

            // Models 5590 and 5690 skip the DSL queries
            val modelName = fritzboxResponse.modelName
            // Case-insensitive prefix test: "5590 Fiber" skips the DSL queries. A null model name,
            // for example when DeviceInfo is missing, skips them too.
            if (modelName != null && !(modelName.startsWith("5590", true) || modelName.startsWith("5690", true))) {
                currentStep = "WANDSLLinkConfig:1-GetInfo"
                service = connection.getService("WANDSLLinkConfig:1")
                service?.getAction("GetInfo")?.let { action ->
                    with(action.execute()) {
                        fritzboxResponse.linkStatus = getValue("NewLinkStatus")
                    }
                }

                currentStep = "WANDSLInterfaceConfig:1-GetInfo"
                service = connection.getService("WANDSLInterfaceConfig:1")
                service?.getAction("GetInfo")?.let { action ->
                    with(action.execute()) {
                        fritzboxResponse.downstreamCurrRate =
                            getValue("NewDownstreamCurrRate")
                        fritzboxResponse.upstreamCurrRate = getValue("NewUpstreamCurrRate")
                        fritzboxResponse.downstreamNoiseMargin =
                            getValue("NewDownstreamNoiseMargin")
                        fritzboxResponse.upstreamNoiseMargin =
                            getValue("NewUpstreamNoiseMargin")
                        fritzboxResponse.downstreamAttenuation =
                            getValue("NewDownstreamAttenuation")
                        fritzboxResponse.upstreamAttenuation =
                            getValue("NewUpstreamAttenuation")
                        fritzboxResponse.upstreamPower = getValue("NewUpstreamPower")
                        fritzboxResponse.downstreamPower = getValue("NewDownstreamPower")
                    }
                }
            }

            currentStep = "WANPPPConnection:1-GetInfo"
            service = connection.getService("WANPPPConnection:1")
            service?.getAction("GetInfo")?.let { action ->
                with(action.execute()) {
                    fritzboxResponse.pppInterfaceStatus =
                        getValue("NewConnectionStatus")
                    fritzboxResponse.ipAddress = getValue("NewExternalIPAddress")
                    fritzboxResponse.pppInterfaceDNSServers = getValue("NewDNSServers")
                }
            }

            currentStep = "WLANConfiguration:1-DE_GetWLANDeviceListPath"
            service = connection.getService("WLANConfiguration:1")
            service?.getAction("X_AVM-DE_GetWLANDeviceListPath")?.let { action ->
                val path = action.execute().getValue("NewX_AVM-DE_WLANDeviceListPath")
                if (path.isNotEmpty()) {
                    // An empty path skips the fetch; otherwise the inherited get downloads the
                    // list from the HTTPS base URL.
                    fritzboxResponse.parseWifiHostsInfo(get(httpsBaseUrl + path))
                }
            }

            currentStep = "Hosts:1-X_AVM-DE_GetHostListPath"
            service = connection.getService("Hosts:1")
            service?.getAction("X_AVM-DE_GetHostListPath")?.let { action ->
                val path = action.execute().getValue("NewX_AVM-DE_HostListPath")
                if (path.isNotEmpty()) {
                    // parseHostsInfo fills hostsList, which the WLAN loop below filters, so this
                    // step must run first.
                    fritzboxResponse.parseHostsInfo(get(httpsBaseUrl + path))
                }
            }

            // Visits indices 1, 2 and 3 only. Index 2 is tagged 5 GHz, indices 1 and 3 are tagged
            // 2.4 GHz, and only index 3 is marked as guest.
            for (wlanIndex in 1 until 4) {
                // Stays null when GetInfo is absent, so the channel, passphrase and device
                // assignments below become no-ops through their safe calls.
                var currentChannelObj: WiFiChannel? = null

                currentStep = "WLANConfiguration:$wlanIndex-GetInfo"
                service = connection.getService("WLANConfiguration:$wlanIndex")
                if (service != null) {
                    service.getAction("GetInfo")?.let { action ->
                        with(action.execute()) {
                            // The channel object is found or created by BSSID through
                            // getWifiChannel, so repeated BSSIDs share one entry.
                            val wiFiChannel = fritzboxResponse.getWifiChannel(getValue("NewBSSID"))
                            wiFiChannel.ssid = getValue("NewSSID")
                            wiFiChannel.radioEnabled = TriStateUtils.fromBoolean("Up" == getValue("NewStatus"))
                            wiFiChannel.band = if (wlanIndex == 2) WifiBand.GHz5 else WifiBand.GHz24
                            wiFiChannel.setGuest(wlanIndex > 2)
                            wiFiChannel.modalitaDiCifratura =
                                fritzboxResponse.getEncryptionType(getValue("NewBeaconType"))

                            // When the beacon type maps to Open, the basic encryption modes are
                            // consulted as a second source.
                            if (wiFiChannel.modalitaDiCifratura == WiFiChannel.EncryptionType.Open) {
                                wiFiChannel.modalitaDiCifratura =
                                    fritzboxResponse.getEncryptionType(getValue("NewBasicEncryptionModes"))
                            }

                            currentChannelObj = wiFiChannel
                        }
                    }
                    currentStep = "WLANConfiguration:$wlanIndex-GetChannelInfo"
                    // The channel number is read only for indices 1 and 2, not for the guest
                    // network.
                    if (wlanIndex < 3) {
                        service.getAction("GetChannelInfo")?.let { action ->
                            with(action.execute()) {
                                currentChannelObj?.channel =
                                    getIntValue("NewChannel")
                            }
                        }
                    }

                    currentStep = "WLANConfiguration:$wlanIndex-GetSecurityKeys"

                    service.getAction("GetSecurityKeys")?.let { action ->
                        with(action.execute()) {
                            currentChannelObj?.passDiRete =
                                getValue("NewKeyPassphrase")
                        }
                    }

                    // WLAN 3 collects the hosts of access points 3 and 4
                    fritzboxResponse.hostsList.filter {
                        // Index 3 gathers hosts whose associated AP is 3 or 4; index 1 takes AP 1
                        // and index 2 takes AP 2.
                        it.associatedDeviceAP in (if (wlanIndex == 3) listOf(3, 4) else listOf(wlanIndex))
                    }.map {
                        // map is used only for its side effect of appending each matching host as
                        // an associated device.
                        currentChannelObj?.associatedDevice?.add(fritzboxResponse.getAssociatedDevice(it))
                    }
                }
            }

            currentStep = "X_AVM-DE_UPnP:1-GetInfo"
            service = connection.getService("X_AVM-DE_UPnP:1")
            service?.getAction("GetInfo")?.let { action ->
                if (action.execute().getIntValue("NewUPnPMediaServer") == 1) {
                    fritzboxResponse.upnpMediaServer = TriState.TRUE
                }
            }

            currentStep = "X_AVM-DE_Storage:1-GetInfo"
            service = connection.getService("X_AVM-DE_Storage:1")
            service?.getAction("GetInfo")?.let { action ->
                if (action.execute().getIntValue("NewSMBEnable") == 1) {
                    fritzboxResponse.usbSharingServiceStatus = true
                }
            }

            // An empty step marks the TR-064 phase as finished.
            currentStep = ""
        } catch (ex: Exception) {
            // A message starting with "401 Unauthorized" clears the step and marks the response
            // unauthorized, so the failure ends as HttpErrorException(401) rather than an unknown
            // error. A null message skips the logging.
            ex.message?.let { msg ->
                if (msg.startsWith("401 Unauthorized")) {
                    fritzboxResponse.authorized = false
                    currentStep = ""
                }
                Logger.e("Fritzbox queryTr064Interface error: %s", ex.message)
            }

            // Any other failure carries the label of the step that was running, for example
            // "WLANConfiguration:2-GetChannelInfo".
            if (currentStep.isNotEmpty()) {
                throw DiscoveryException.UnknownErrorException(currentStep)
            }

            if (!fritzboxResponse.authorized) {
                throw HttpErrorException(401)
            }

            // Reached only when the step is empty and authorized is still true.
            return fritzboxResponse
        }

        // Query Lua interface
        try {
            // The login page XML is read into LuaAuth with strict mode off, so unmapped elements
            // are tolerated.
            val luaAuth = get("${httpBaseUrl}login_sid.lua").run {
                Persister().read(
                    FritzboxResponse.LuaAuth::class.java,
                    this,
                    false
                )
            }
            // The response for the challenge comes from challengeResponse, using the password and
            // the challenge from the first reply, and is sent together with the username.
            val challengeString =
                "login_sid.lua?response=%s&username=$username".format(challengeResponse(password, luaAuth.challenge))

            val sid =
                get("$httpBaseUrl$challengeString").run { Persister().read(FritzboxResponse.LuaAuth::class.java, this, false) }.sid

            // Lua queries run only when the returned sid is neither empty nor the all-zero string;
            // otherwise the TR-064 data is returned alone.
            if (sid.isNotEmpty() && sid != "0000000000000000") {
                fritzboxResponse.parseVoipInfo(
                    get(
                        httpBaseUrl + "query.lua?sid=%s&settings=sip:settings/sip/list(ID,activated,displayname,outboundproxy,connect)".format(
                            sid
                        )
                    )
                )
                fritzboxResponse.parsePrinterAvailable(
                    get(
                        httpBaseUrl + "query.lua?sid=%s&settings=ctlusb:settings/printer-avail".format(
                            sid
                        )
                    )
                )
                // The printer name is queried only when printerSharingServiceStatus is true after
                // the availability query.
                if (fritzboxResponse.printerSharingServiceStatus) {
                    fritzboxResponse.parsePrinterName(
                        get(
                            httpBaseUrl + "query.lua?sid=%s&settings=ctlusb:settings/printer-name".format(
                                sid
                            )
                        )
                    )
                }
                fritzboxResponse.parseUsbInfo(
                    get(
                        httpBaseUrl + "query.lua?sid=%s&settings=usbdevices:settings/physmedium/list(name,vendor,serial,version,conntype,capacity,status,usbspeed,model,usedspace,capacity)".format(
                            sid
                        )
                    )
                )

                val modelName = fritzboxResponse.modelName
                // The same models that skipped the DSL queries get the fiber page instead.
                if (modelName != null && (modelName.startsWith("5590", true) || modelName.startsWith("5690", true))) {
                    fetchFiberInfo(sid)
                }
            }

            return fritzboxResponse

        } catch (ex: Exception) {
            // Lua-phase errors are logged and not rethrown, so the TR-064 results still reach the
            // caller.
            Logger.e("Fritzbox queryLuaInterface error: %s", ex.message)
            return fritzboxResponse
        }
    }
}
