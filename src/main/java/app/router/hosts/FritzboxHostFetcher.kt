/*
 * Collects host information from a router at ipAddress into one AvmHostInfo, first through a
 * TR-064 connection and then through the Lua login page. The TR-064 step fetches the WLAN device
 * list over HTTPS and parses it; its failure either throws for 401 or returns early, skipping the
 * Lua step. Lua failures are only logged.
 */
package app.router.hosts

import de.mapoll.javaAVMTR064.FritzConnection
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.coverage.avm.AvmHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.FritzboxResponse
import net.server.ServerClient
import timber.log.Timber
import org.simpleframework.xml.core.Persister
import crypto.challengeResponse

class FritzboxHostFetcher(
    val ipAddress: String,
    val password: String?,
) : ServerClient<HostDeviceInfo>() {

    /**
     * Shared by every decode call on this instance, so repeated calls update the same object.
     */
    val hostInfo = AvmHostInfo()
    val baseUrl = "http://$ipAddress/"
    val secureBaseUrl = "https://$ipAddress:49443/"

    override fun decode(): HostDeviceInfo {
            hostInfo.internalIpAddress = ipAddress
            try {
                val fritzbox = FritzConnection(ipAddress, "dummy", password).also { it.init() }

                // An empty list path skips the fetch; a missing value throws at !!, landing in the
                // catch below.
                fritzbox.getService("WLANConfiguration:1")
                    ?.getAction("X_AVM-DE_GetWLANDeviceListPath")
                    ?.execute()
                    ?.let { it.getValue("NewX_AVM-DE_WLANDeviceListPath")!! }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { url ->
                        get(secureBaseUrl + url).apply {
                            hostInfo.parseWifiHostsInfo(this)
                        }
                    }
            } catch (e: Exception) {
                e.message?.let {
                    if (it.contains("401 Unauthorized"))
                        hostInfo.authorized = false
                    Timber.e("Fritzbox queryTr064Interface error: %s", e.message)
                }
                // A 401 marks the host unauthorized and becomes HttpErrorException(401); other
                // errors return the partly filled hostInfo.
                if (!hostInfo.authorized)
                    throw HttpErrorException(401)
                return hostInfo
            }

            try {
                val response = get(baseUrl + "login_sid.lua")
                Persister().read(FritzboxResponse.LuaAuth::class.java, response, false).let {
                    // The challenge from the first reply and the password, empty if null, give the
                    // response sent in the second request.
                    val callId = challengeResponse(password.orEmpty(), it.challenge)
                    // call again passing our response
                    get(baseUrl + String.format("login_sid.lua?response=%s", callId)).also { r ->
                        Persister().read(FritzboxResponse.LuaAuth::class.java, r, false)
                    }
                }
            } catch (e: Exception) {
                Timber.e("Fritzbox queryLuaInterface error: %s", e.message)
            }

            return hostInfo
        }
}
