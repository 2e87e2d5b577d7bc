package it.ixdevex.centoottantasette.server.response.modem.model.sercomm

import com.google.gson.Gson
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import logging.Logger
import net.server.ServerClient
import java.net.HttpURLConnection
import java.util.TreeMap

class AGNewSercommTask(private val hostIp: String,
                       private val password: String) : ServerClient<AGResponse>() {

    private var URL_POST: String = "https://$hostIp/data/$READ"

    companion object {
        private const val USERNAME_DEFAULT = "admin"
        private val PASSWORD_DEFAULT = "admin"

        private const val READ = "api_get_cmd.json"
        private const val NUMBER_RETI = 4
        private const val more_devices_number = 2
        private const val more_hosts_device = 32
        private const val more_usb_host = 2

        private const val PARTIAL_URI = "&partial_uri=1"
        private const val END = "&tr069_uri=1"

        private val REQUEST_LIST by lazy {
            listOf(
                "LAN_ETHERNET" to listOf(
                    "@Ethernet.Interface.{i}.Enable",
                    "@Ethernet.Interface.{i}.MACAddress",
                    "@Ethernet.Interface.{i}.Name"
                ),
                "WIFI" to listOf(
                    "@WiFi.SSID.{i}.SSID",
                    "@WiFi.SSID.{i}.Enable"
                ),
                "LAN" to listOf(
                    "@IP.Interface.3.IPv4Address.1.IPAddress",
                    "@IP.Interface.3.IPv4Address.1.SubnetMask",
                    "@IP.Interface.3.Enable"
                ),
                "MODEM" to listOf("@Device.DeviceInfo.ModelNumber"),
                "USB_HOSTS" to (1..more_usb_host).flatMap { j ->
                    listOf(
                        "@USB.Device.$j.Product",
                        "@USB.Device.$j.FileSystem.FirewireSupport"
                    )
                },
                "LAN_HOSTS" to listOf("Device.Hosts.Host."),
                "MESH_DEVICES" to listOf("Device.X_CISCO_COM_RDKB.AssociatedDevice."),
                "ACCESS_POINT" to listOf(
                    "Device.WiFi.AccessPoint.{i}.AssociatedDeviceMACAddress",
                    "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.SignalStrength",
                    "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.LastDataDownlinkRate",
                    "Device.WiFi.AccessPoint.{i}.AssociatedDevice.{j}.LastDataUplinkRate"
                )
            )
        }
    }

    @Throws(HttpErrorException::class)
    fun fetchResponse(): AGNewSercommResponse{
        var result = AGNewSercommResponse()
        val responseList = mutableListOf<Map<String, String>>()

        if (password.isEmpty()) {
            throw HttpErrorException(HttpURLConnection.HTTP_UNAUTHORIZED)
        }

        REQUEST_LIST.forEach { (key, cmds) ->

            val outCmds = when (key) {
                "WIFI", "LAN_ETHERNET" ->
                    cmds.flatMap { cmd ->
                        (1..NUMBER_RETI).map { i ->
                            cmd.replace("{i}",i.toString())
                        }
                    }

                "USB_HOSTS" ->
                    cmds.flatMap { cmd ->
                        (1..result.usbNumberOfEntries).map { i ->
                            cmd.replace("{i}",i.toString())
                        }
                    }

                "ACCESS_POINT" ->
                    cmds.flatMap { cmd ->
                        if ("{i}" !in cmd && "{j}" !in cmd) {
                            listOf(cmd)
                        } else {
                            val m = NUMBER_RETI
                            (0 until m).flatMap { i ->
                                if ("{j}" in cmd) {
                                    val secondFor = result.listOfAssociatedDeviceBand[i]
                                    (1..secondFor).map {j ->
                                        cmd.replace("{i}",(i+1).toString()).replace("{j}",j.toString())
                                    }
                                } else {
                                    listOf(cmd.replace("{i}",(i+1).toString()))
                                }
                            }
                        }
                    }

                else -> cmds

            }

            val response = TreeMap<String, String>()

            // Without expanded commands the raw ones are sent
            val joinedCmds = if (outCmds.isNotEmpty()) {
                outCmds.joinToString(",")
            } else {
                cmds.joinToString(",")
            }

            val SEC_URI = when (key) {
                "LAN_HOSTS","MESH_DEVICES" -> PARTIAL_URI
                else -> END
            }

            response["cmd"] = joinedCmds + SEC_URI

            // Making http call and gson instance
            val responseString = postForm(
                URL_POST,
                response,
                USERNAME_DEFAULT,
                password,
                key
            )

            val responses =
                Gson()
                    .fromJson<ReadResponse>(
                        responseString,
                        com.google.gson.reflect.TypeToken.get(ReadResponse::class.java)
                )
            val responseMap = responses
                .flatMap { it.entries }
                .associate { it.key to it.value }

            // assemblaggio della lista nel modello
            result.parseData(responseMap, key)
        }
        return result
    }

    @Throws(HttpErrorException::class)
    override fun decode(): Any {
        return try {
            fetchResponse()
        } catch (e: Exception) {
            Logger.e("Retry connection to Sercomm")
            fetchResponse()
        }
    }
}
