/*
 * Fetches device, host and mesh data from a gateway over SOAP and returns its active hosts, each
 * given the signal strength reported by the mesh repeater it is attached to. decode sends one
 * GetValues request per path group, written with Simple XML, and feeds each 200 reply into the
 * shared ZteResponse under that group's key. A 401 clears loggedIn, which skips the remaining
 * groups and makes decode throw once the host list is built. Host matching then walks repeater
 * access points, their radios, their APs and finally the associated devices, comparing MACs in
 * uppercase.
 */
package app.zte

import java.io.StringWriter
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.coverage.zte.ZteHostInfo
import it.ixdevex.centoottantasette.server.zte.ZteNetwork
import it.ixdevex.centoottantasette.server.zte.ZteNetwork as ZteAuthSession
import it.ixdevex.centoottantasette.server.zte.ZteResponse
import it.ixdevex.centoottantasette.server.zte.request.GetValues
import it.ixdevex.centoottantasette.server.zte.request.ZteRequest
import it.ixdevex.centoottantasette.server.zte.response.GetValuesResponse
import net.server.ServerClient
import org.simpleframework.xml.core.Persister

class ZteHostInfoLoader(gateway: String, private val password: String) : ServerClient<HostDeviceInfo?>() {
    private val url = "https://$gateway:52443/control/mgd/cms"
    /**
     * Accumulates parsed values across the groups of the loop; meshData and hosts are read back
     * from it afterwards.
     */
    private val response = ZteResponse()
    /**
     * Starts true and is set false on a 401, after which no further requests are sent and decode
     * ends with HttpErrorException(401).
     */
    private var loggedIn = true

    override fun decode(): HostDeviceInfo? {
        try {
            // Logs in as the fixed user admin with the given password.
            val session = ZteAuthSession(Pair("admin", password))
            for ((key, value) in PATH_GROUPS) {
                if (!loggedIn) continue
                val getValues = ZteRequest(GetValues(value))
                val stringWriter = StringWriter()
                val serializer = Persister()
                serializer.write(getValues, stringWriter)
                val body = stringWriter.toString()
                // Returns the HTTP status code and the response body as a pair.
                val (code, responseBody) = session.sendSoapRequest(url, body, null)
                when (code) {
                    200 -> {
                        val getZteResponse =
                            serializer.read(GetValuesResponse::class.java, responseBody, false)!!
                        // A null anywhere in this chain throws, and the catch below ends the loop
                        // early while keeping the groups already parsed.
                        response.parseData(key, getZteResponse.body!!.getValues!!.parameterList!!.parameters)
                    }

                    // Any other status is ignored, and the next group is still requested.
                    401 -> loggedIn = false
                }
            }
        } catch (ex: Exception) {
            // errors are ignored; whatever was parsed so far is still used
        }
        val hostDeviceInfo = ZteHostInfo()
        //trovo gli host attivi collegati ai dispositivi mesh e ne imposto il signal strength
        val meshData = response.meshData
        if (meshData != null) {
            // Groups repeater APs by tag, then flattens radios, APs and associated devices into a
            // map from tag to uppercase device MACs; for example, two repeaters sharing tag T give
            // the single entry T mapped to the MACs of both.
            val mapTAGAP =
                meshData.repeaterAps.groupBy { it.tag }
            val repeaterRadios = mapTAGAP.mapValues { list -> list.value.map { it.radios }.flatten() }
            val repeater = repeaterRadios.mapValues { list -> list.value.map { it.aps }.flatten() }
            val associatedDevices = repeater.mapValues { value -> value.value.map { it.associatedDevices }.flatten() }
            val macParentAssociated = associatedDevices.mapValues { value -> value.value.map { (it.apAssociatedDeviceMACAddress ?: "").uppercase() } }
            val allHosts = response.hosts
            if (allHosts != null) {
                val activeHosts = allHosts.filter { it.isActive }
                activeHosts.forEach { h ->
                    val list = macParentAssociated.filter { m -> h.macAddress.uppercase() in m.value }
                    list.forEach { _ ->
                        val macAddress: String = h.macAddress
                        // first associated device of any repeater access point whose MAC matches the host
                        val device = run {
                            // map is used here only to traverse the structure: the first AP
                            // listing the MAC returns its matching device from run, and if none
                            // matches, run yields null.
                            response.meshData?.repeaterAps?.map { ap ->
                                ap.radios.map { radio ->
                                    radio.aps.map { meshAp ->
                                        val deviceMacs = meshAp.associatedDevices.map {
                                            (it.apAssociatedDeviceMACAddress ?: "").uppercase()
                                        }.toList()
                                        if (macAddress.uppercase() in deviceMacs) {
                                            return@run meshAp.associatedDevices.first {
                                                (it.apAssociatedDeviceMACAddress ?: "").uppercase() == macAddress.uppercase()
                                            }
                                        }
                                    }
                                }
                            }
                            null
                        }
                        if (device != null) {
                            // Hosts not found under any repeater keep their existing signal
                            // strength.
                            h.signalStrength = device.apAssociatedDeviceSignalStrength
                        }
                    }
                }
            }
        }
        // Only active hosts are kept, and if HOST_DATA was never parsed the list is empty.
        val hosts = response.hosts?.filter { it.isActive } ?: emptyList()
        hostDeviceInfo.updateHost(hosts)
        // The result is already built at this point, but after a 401 the caller receives the
        // exception instead of it.
        if (!loggedIn) {
            throw HttpErrorException(401)
        }
        return hostDeviceInfo
    }

    companion object {
        /**
         * Each pair holds the key passed to parseData and the paths requested together; order
         * matters because a 401 skips every later group.
         */
        private val PATH_GROUPS = listOf<Pair<String, List<String>>>(
            Pair("DEVICE_INFO_DATA", listOf("/BBF/DeviceInfo/")),
            Pair("HOST_DATA", listOf("/BBF/Hosts/")),
            Pair(
                "MESH_DATA", listOf(
                    "/BBF/WiFi/SSID/7/SSID",
                    "/BBF/WiFi/SSID/7/BSSID",
                    "/BBF/WiFi/Radio/2/Status",
                    "/BBF/WiFi/AccessPoint/7/Status",
                    "/BBF/WiFi/X_ZTE-COM_EasyMesh/Enable",
                    "/BBF/WiFi/MultiAP/APDevice/"
                )
            )
        )
    }
}
