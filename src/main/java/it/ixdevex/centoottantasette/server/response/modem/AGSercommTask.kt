/*
 * Reads a modem's parameters through a JSON command endpoint and turns them into one
 * AGSercommResponse. fetchResponse posts a first large parameter list, then reads the host and USB
 * host counts from that answer. It follows with one request per host slot, per associated device,
 * per USB host slot and per USB device, appending every raw body to one buffer. That buffer is
 * then reshaped into a single flat object and a single list, which are parsed and passed through
 * the response's build steps in a fixed order. hostCount and usbHostCount live on the instance
 * between these steps, so a task keeps its last counts across calls.
 */
package it.ixdevex.centoottantasette.server.response.modem

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSercommResponse
import it.ixdevex.centoottantasette.server.response.modem.model.sercomm.ReadResponse
import java.io.Serializable
import java.util.StringTokenizer
import java.util.TreeMap
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as JsonFlag
import logging.Logger
import net.server.ServerClient

/**
 * Task che legge i parametri dei modem Sercomm tramite api_get_cmd.json
 */
class AGSercommTask(aserver: String, @JvmField val model: String, password: String?) :
    ServerClient<AGResponse?>() {
    /**
     * Built once in init from the server address; every request in fetchResponse posts to this
     * same endpoint.
     */
    @JvmField
    val url: String
    /**
     * Always the fixed user name set in init; it is passed with the password on every postForm
     * call.
     */
    @JvmField
    val username: String
    /**
     * Never null: a null constructor password is replaced in init by a fixed default.
     */
    @JvmField
    val password: String

    /**
     * Set by parseHostCounts from the first response and read by the host loop in fetchResponse;
     * stays 0 when the count is missing or empty, which skips the host loop.
     */
    @JvmField
    var hostCount = 0
    /**
     * Same rule as hostCount, for the USB host count; 0 skips both USB phases.
     */
    @JvmField
    var usbHostCount = 0

    init {
        this.url = "https://$aserver/data/api_get_cmd.json"
        this.username = "admin"
        this.password = password ?: "admin"
    }

    /**
     * Any exception from the first attempt leads to exactly one more call to fetchResponse. A
     * failure of that second call propagates unchanged, whatever its type. The counters are not
     * reset in between, so a count missing from the second answer keeps the value read the first
     * time.
     */
    @Throws(DiscoveryException.ParsingException::class)
    override fun decode(): AGResponse? {
        return try {
            fetchResponse()
        } catch (e: Exception) {
            // un secondo tentativo prima di arrendersi
            Logger.instance.logMessage("Retry connection to Sercomm")
            fetchResponse()
        }
    }

    /**
     * Every request carries a single "cmd" entry whose value is a comma-separated parameter list
     * ending in "&tr069_uri=1". The bodies are joined with commas in s, in request order, and
     * merged only at the end. Errors in the request phase become a ParsingException labelled with
     * the last stage reached, unless they are exactly one of two types that are rethrown as they
     * are.
     */
    @Throws(DiscoveryException.ParsingException::class)
    fun fetchResponse(): AGSercommResponse {
        val s = StringBuilder()
        // Holds the current stage name; the catch blocks use it as the ParsingException label, so
        // it must be updated before each stage's request.
        var type = "Authentication"

        //un po' di parametri da recuperare
        val parametriStr: String?
        var urlParameters: MutableMap<String, String?>
        // The "AGSSA" list is the other list with extra entries added at its end (optical levels,
        // a multi-AP flag, two Ethernet interfaces and a second IP address); every other model
        // value gets the shorter list.
        try {
            //elenco parametri di prima chiamata (strutture ad albero)
            if (model == "AGSSA") parametriStr =
                "Device.DeviceInfo.Manufacturer,Device.DeviceInfo.ModelName,Device.DeviceInfo.SerialNumber,Device.DeviceInfo.HardwareVersion,Device.DeviceInfo.SoftwareVersion,Device.DeviceInfo.UpTime,Device.DeviceInfo.ProvisioningCode,Device.DSL.Line.1.LinkStatus,Device.DSL.Line.1.StandardUsed,Device.DSL.Line.1.CurrentProfile,Device.DSL.Channel.1.DownstreamCurrRate,Device.DSL.Channel.1.UpstreamCurrRate,Device.DSL.Line.1.DownstreamNoiseMargin,Device.DSL.Line.1.UpstreamNoiseMargin,Device.DSL.Line.1.DownstreamAttenuation,Device.DSL.Line.1.UpstreamAttenuation,Device.DSL.Line.1.DownstreamPower,Device.DSL.Line.1.UpstreamPower,Device.IP.Interface.3.IPv4Address.1.IPAddress,Device.PPP.Interface.1.Status,Device.PPP.Interface.1.IPCP.LocalIPAddress,Device.PPP.Interface.1.IPCP.DNSServers,Device.Services.VoiceService.1.VoiceProfile.1.SIP.OutboundProxy,Device.Services.VoiceService.1.VoiceProfile.1.Line.1.DirectoryNumber,Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Status,Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Enable,Device.Services.VoiceService.1.VoiceProfile.1.Line.2.DirectoryNumber,Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Status,Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Enable,Device.Ethernet.Interface.5.Status,Device.X_IXDEVEX_IT_Iperf.Status,Device.WiFi.Radio.1.OperatingFrequencyBand,Device.WiFi.Radio.2.OperatingFrequencyBand,Device.WiFi.Radio.1.Status,Device.WiFi.Radio.2.Status,Device.WiFi.Radio.1.ChannelsInUse,Device.WiFi.Radio.1.AutoChannelEnable,Device.WiFi.Radio.2.ChannelsInUse,Device.WiFi.Radio.2.AutoChannelEnable,Device.WiFi.SSID.1.LowerLayers,Device.WiFi.SSID.1.SSID,Device.WiFi.SSID.1.BSSID,Device.WiFi.SSID.1.Status,Device.WiFi.AccessPoint.1.SSIDReference,Device.WiFi.AccessPoint.1.Status,Device.WiFi.AccessPoint.1.Security.ModeEnabled,Device.WiFi.AccessPoint.1.Security.WEPKey,Device.WiFi.AccessPoint.1.Security.KeyPassphrase,Device.WiFi.AccessPoint.1.Security.SAEPassphrase,Device.WiFi.AccessPoint.1.AssociatedDeviceNumberOfEntries,Device.WiFi.SSID.2.LowerLayers,Device.WiFi.SSID.2.SSID,Device.WiFi.SSID.2.BSSID,Device.WiFi.SSID.2.Status,Device.WiFi.AccessPoint.2.SSIDReference,Device.WiFi.AccessPoint.2.Status,Device.WiFi.AccessPoint.2.Security.ModeEnabled,Device.WiFi.AccessPoint.2.Security.WEPKey,Device.WiFi.AccessPoint.2.Security.KeyPassphrase,Device.WiFi.AccessPoint.2.Security.SAEPassphrase,Device.WiFi.AccessPoint.2.AssociatedDeviceNumberOfEntries,Device.WiFi.SSID.3.LowerLayers,Device.WiFi.SSID.3.SSID,Device.WiFi.SSID.3.BSSID,Device.WiFi.SSID.3.Status,Device.WiFi.AccessPoint.3.SSIDReference,Device.WiFi.AccessPoint.3.Status,Device.WiFi.AccessPoint.3.Security.ModeEnabled,Device.WiFi.AccessPoint.3.Security.WEPKey,Device.WiFi.AccessPoint.3.Security.KeyPassphrase,Device.WiFi.AccessPoint.3.Security.SAEPassphrase,Device.WiFi.AccessPoint.3.AssociatedDeviceNumberOfEntries,Device.WiFi.SSID.4.LowerLayers,Device.WiFi.SSID.4.SSID,Device.WiFi.SSID.4.BSSID,Device.WiFi.SSID.4.Status,Device.WiFi.AccessPoint.4.SSIDReference,Device.WiFi.AccessPoint.4.Status,Device.WiFi.AccessPoint.4.Security.ModeEnabled,Device.WiFi.AccessPoint.4.Security.WEPKey,Device.WiFi.AccessPoint.4.Security.KeyPassphrase,Device.WiFi.AccessPoint.4.Security.SAEPassphrase,Device.WiFi.AccessPoint.4.AssociatedDeviceNumberOfEntries,Device.Hosts.HostNumberOfEntries,Device.UPnP.Device.UPnPMediaServer,Device.UPnP.Device.UPnPIGD,Device.Services.StorageService.1.X_SC_MediaServer.Enable,Device.Services.StorageService.1.X_SC_ContentSharing.Enable,Device.Services.StorageService.1.X_SC_MediaServer.SharedDiskNumberOfEntries,Device.Services.StorageService.1.X_SC_Samba.Enable,Device.Services.StorageService.1.X_SC_Samba.PrinterEnable,Device.Services.StorageService.1.X_SC_Samba.SharedDiskNumberOfEntries,Device.USB.Port.1.Standard,Device.USB.Port.1.Type,Device.USB.Port.1.Rate,Device.USB.Port.1.Power,Device.USB.Port.2.Standard,Device.USB.Port.2.Type,Device.USB.Port.2.Rate,Device.USB.Port.2.Power,Device.USB.USBHosts.HostNumberOfEntries,Device.Optical.Interface.1.Status,Device.Optical.Interface.1.OpticalSignalLevel,Device.Optical.Interface.1.TransmitOpticalLevel,Device.WiFi.X_SC_MultiAP.Enable,Device.Ethernet.Interface.4,Device.Ethernet.Interface.5,Device.IP.Interface.5.IPv4Address.1.IPAddress&tr069_uri=1"
            else parametriStr =
                "Device.DeviceInfo.Manufacturer,Device.DeviceInfo.ModelName,Device.DeviceInfo.SerialNumber,Device.DeviceInfo.HardwareVersion,Device.DeviceInfo.SoftwareVersion,Device.DeviceInfo.UpTime,Device.DeviceInfo.ProvisioningCode,Device.DSL.Line.1.LinkStatus,Device.DSL.Line.1.StandardUsed,Device.DSL.Line.1.CurrentProfile,Device.DSL.Channel.1.DownstreamCurrRate,Device.DSL.Channel.1.UpstreamCurrRate,Device.DSL.Line.1.DownstreamNoiseMargin,Device.DSL.Line.1.UpstreamNoiseMargin,Device.DSL.Line.1.DownstreamAttenuation,Device.DSL.Line.1.UpstreamAttenuation,Device.DSL.Line.1.DownstreamPower,Device.DSL.Line.1.UpstreamPower,Device.IP.Interface.3.IPv4Address.1.IPAddress,Device.PPP.Interface.1.Status,Device.PPP.Interface.1.IPCP.LocalIPAddress,Device.PPP.Interface.1.IPCP.DNSServers,Device.Services.VoiceService.1.VoiceProfile.1.SIP.OutboundProxy,Device.Services.VoiceService.1.VoiceProfile.1.Line.1.DirectoryNumber,Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Status,Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Enable,Device.Services.VoiceService.1.VoiceProfile.1.Line.2.DirectoryNumber,Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Status,Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Enable,Device.Ethernet.Interface.5.Status,Device.X_IXDEVEX_IT_Iperf.Status,Device.WiFi.Radio.1.OperatingFrequencyBand,Device.WiFi.Radio.2.OperatingFrequencyBand,Device.WiFi.Radio.1.Status,Device.WiFi.Radio.2.Status,Device.WiFi.Radio.1.ChannelsInUse,Device.WiFi.Radio.1.AutoChannelEnable,Device.WiFi.Radio.2.ChannelsInUse,Device.WiFi.Radio.2.AutoChannelEnable,Device.WiFi.SSID.1.LowerLayers,Device.WiFi.SSID.1.SSID,Device.WiFi.SSID.1.BSSID,Device.WiFi.SSID.1.Status,Device.WiFi.AccessPoint.1.SSIDReference,Device.WiFi.AccessPoint.1.Status,Device.WiFi.AccessPoint.1.Security.ModeEnabled,Device.WiFi.AccessPoint.1.Security.WEPKey,Device.WiFi.AccessPoint.1.Security.KeyPassphrase,Device.WiFi.AccessPoint.1.Security.SAEPassphrase,Device.WiFi.AccessPoint.1.AssociatedDeviceNumberOfEntries,Device.WiFi.SSID.2.LowerLayers,Device.WiFi.SSID.2.SSID,Device.WiFi.SSID.2.BSSID,Device.WiFi.SSID.2.Status,Device.WiFi.AccessPoint.2.SSIDReference,Device.WiFi.AccessPoint.2.Status,Device.WiFi.AccessPoint.2.Security.ModeEnabled,Device.WiFi.AccessPoint.2.Security.WEPKey,Device.WiFi.AccessPoint.2.Security.KeyPassphrase,Device.WiFi.AccessPoint.2.Security.SAEPassphrase,Device.WiFi.AccessPoint.2.AssociatedDeviceNumberOfEntries,Device.WiFi.SSID.3.LowerLayers,Device.WiFi.SSID.3.SSID,Device.WiFi.SSID.3.BSSID,Device.WiFi.SSID.3.Status,Device.WiFi.AccessPoint.3.SSIDReference,Device.WiFi.AccessPoint.3.Status,Device.WiFi.AccessPoint.3.Security.ModeEnabled,Device.WiFi.AccessPoint.3.Security.WEPKey,Device.WiFi.AccessPoint.3.Security.KeyPassphrase,Device.WiFi.AccessPoint.3.Security.SAEPassphrase,Device.WiFi.AccessPoint.3.AssociatedDeviceNumberOfEntries,Device.WiFi.SSID.4.LowerLayers,Device.WiFi.SSID.4.SSID,Device.WiFi.SSID.4.BSSID,Device.WiFi.SSID.4.Status,Device.WiFi.AccessPoint.4.SSIDReference,Device.WiFi.AccessPoint.4.Status,Device.WiFi.AccessPoint.4.Security.ModeEnabled,Device.WiFi.AccessPoint.4.Security.WEPKey,Device.WiFi.AccessPoint.4.Security.KeyPassphrase,Device.WiFi.AccessPoint.4.Security.SAEPassphrase,Device.WiFi.AccessPoint.4.AssociatedDeviceNumberOfEntries,Device.Hosts.HostNumberOfEntries,Device.UPnP.Device.UPnPMediaServer,Device.UPnP.Device.UPnPIGD,Device.Services.StorageService.1.X_SC_MediaServer.Enable,Device.Services.StorageService.1.X_SC_ContentSharing.Enable,Device.Services.StorageService.1.X_SC_MediaServer.SharedDiskNumberOfEntries,Device.Services.StorageService.1.X_SC_Samba.Enable,Device.Services.StorageService.1.X_SC_Samba.PrinterEnable,Device.Services.StorageService.1.X_SC_Samba.SharedDiskNumberOfEntries,Device.USB.Port.1.Standard,Device.USB.Port.1.Type,Device.USB.Port.1.Rate,Device.USB.Port.1.Power,Device.USB.Port.2.Standard,Device.USB.Port.2.Type,Device.USB.Port.2.Rate,Device.USB.Port.2.Power,Device.USB.USBHosts.HostNumberOfEntries&tr069_uri=1"
            // A fresh map for each request, so no earlier "cmd" value can leak into the next call.
            urlParameters = TreeMap()
            urlParameters["cmd"] = parametriStr

            type = "Device"
            // questa è la chiamata principale
            val parameters: String = postForm(url, urlParameters, username, password, "Device")
            // s begins with the first body; every later body is preceded by a comma, so s stays a
            // comma-separated run of bodies.
            s.append(parameters)

            /*
             * rimuove le graffe e trasforma le quadre in graffe,
             * così da poter leggere i contatori di host e usb
             */
            var parametriStrippati = parameters
            // Turns a list of one-key objects into one flat object: [{"A":"1"},{"B":"2"}] loses
            // its braces to become ["A":"1","B":"2"], and the next line turns it into
            // {"A":"1","B":"2"}. Braces or brackets inside values are rewritten as well.
            parametriStrippati = parametriStrippati.replace("{", "").replace("}", "")
            parametriStrippati = parametriStrippati.replace("[", "{").replace("]", "}")

            // Must run before both loops below, which read hostCount and usbHostCount.
            parseHostCounts(parametriStrippati)

            if (hostCount > 0) {
                type = "Device"

                //analizza gli host
                // 1. cerca tutti gli attributi
                // 2. dall attributo device relativo all'host cerca piu in profondita'
                var index = 1
                var i = 0
                // i counts slots that answered with a non-empty PhysAddress, while index is the
                // slot probed. The loop ends once hostCount hosts are found or index passes
                // hostCount + 32. For example, with hostCount 3 and hosts in slots 1, 2 and 5, it
                // probes slots 1 to 5. If only two slots ever answer, it probes up to slot 35.
                while (i < hostCount && index <= hostCount + 32) {
                    //Device.Hosts.Host.1.PhysAddress,
                    var hostStr: String =
                        "Device.Hosts.Host.{i}.PhysAddress,Device.Hosts.Host.{i}.IPAddress,Device.Hosts.Host.{i}.AddressSource,Device.Hosts.Host.{i}.AssociatedDevice,Device.Hosts.Host.{i}.Layer1Interface,Device.Hosts.Host.{i}.HostName,Device.Hosts.Host.{i}.Active"
                    // Replaces each {i} with the slot number, for example index 2 gives
                    // Device.Hosts.Host.2.PhysAddress,Device.Hosts.Host.2.IPAddress,... for all
                    // seven entries.
                    hostStr = substituteIndex(index, hostStr)
                    hostStr = "$hostStr&tr069_uri=1"

                    urlParameters = TreeMap()
                    urlParameters["cmd"] = hostStr

                    type = "Host"
                    val host: String =
                        postForm(url, urlParameters, username, password, "Host")

                    s.append(",")
                    s.append(host)

                    // The body is read as an indexed collection whose elements are cast to string
                    // maps. A body of another shape throws here, and the catch turns that into a
                    // ParsingException labelled "Host".
                    val apjth: ReadResponse? =
                        Gson().fromJson<ReadResponse?>(host, ReadResponse::class.java)
                    if (apjth != null) {
                        var MAC = ""
                        var DEV = ""

                        // Declared outside the element loop, so an empty element keeps the
                        // previous element's key. map[key]!! then throws because that key is
                        // absent from the empty map.
                        var key = ""
                        for (j in 0..<apjth.size) {
                            @Suppress("UNCHECKED_CAST")
                            val map = apjth[j] as HashMap<String, String>
                            // Each element is expected to hold one key; with several keys, only
                            // the last one in iteration order is examined.
                            for (key1 in map.keys) {
                                key = key1
                            }
                            val value: String = map[key]!!
                            // If a parameter name appears more than once, the later non-empty
                            // value wins for MAC and DEV.
                            if (key.contains("PhysAddress") && value.isNotEmpty()) MAC = value
                            else if (key.contains("AssociatedDevice") && value.isNotEmpty()) DEV = value
                        }
                        // Only slots with a MAC count as found hosts; an empty slot still costs a
                        // request and advances index, but not i.
                        if (MAC != "") {
                            i++
                            if (DEV != "") {
                                //analizza gli associated device
                                var associatedDevice = "$DEV.MACAddress,"
                                // DEV is a path returned by the device, so the six queried names
                                // are built under it, for example "<DEV>.MACAddress" through
                                // "<DEV>.Active".
                                associatedDevice += "$DEV.AuthenticationState,"
                                associatedDevice += "$DEV.LastDataDownlinkRate,"
                                associatedDevice += "$DEV.LastDataUplinkRate,"
                                associatedDevice += "$DEV.SignalStrength,"
                                associatedDevice += DEV + ".Active"

                                associatedDevice = "$associatedDevice&tr069_uri=1"

                                urlParameters = TreeMap()
                                urlParameters["cmd"] = associatedDevice
                                type = "AssociatedDevices"
                                // This body is only appended to s, not parsed here; its values
                                // reach the response through the final merge.
                                val apj: String? = postForm(url, urlParameters, username, password, "AssociatedDevices")
                                s.append(",")
                                s.append(apj)
                            }
                        }
                    }
                    // Advances on every pass, whether or not a host was found, which is what makes
                    // the index limit end the loop.
                    index++
                }
            }
            // Maps a USB host slot number to the device count that slot reported; filled by the
            // loop below and read by the device loop after it.
            val deviceNumberOfEntries: HashMap<Int, Int> = HashMap()
            if (usbHostCount > 0) {
                //analizza gli host usb
                // 1. cerca il numero di dispositivi di ogni host
                // 2. per ogni dispositivo cerca piu in profondita'
                var index = 1
                var j = 0
                // j counts slots that reported a non-empty DeviceNumberOfEntries, and the loop
                // ends when j equals usbHostCount. At most usbHostCount + 2 slots are probed, so
                // with one USB host missing from slot 1, slots 1 to 3 are tried.
                while (j != usbHostCount && index <= usbHostCount + 2) {
                    val usbHostCountStr = "Device.USB.USBHosts.Host.{i}.DeviceNumberOfEntries"

                    var stringa = substituteIndex(index, usbHostCountStr)
                    stringa = "$stringa&tr069_uri=1"

                    urlParameters = TreeMap()
                    urlParameters["cmd"] = stringa
                    type = "Usb"
                    val usb: String? = postForm(url, urlParameters, username, password, "Usb")
                    s.append(",")
                    s.append(usb)

                    val apjth: ReadResponse? =
                        Gson().fromJson<ReadResponse?>(usb, ReadResponse::class.java)
                    if (apjth != null) {
                        // Shares the element-by-element rule of the host loop: one key per
                        // element, and the last key wins.
                        var key = ""
                        var value: String?
                        for (i in 0..<apjth.size) {
                            @Suppress("UNCHECKED_CAST")
                            val map = apjth[i] as HashMap<String, String>
                            for (key1 in map.keys) {
                                key = key1
                            }
                            value = map[key]
                            // A null value passes this test, and the !! below then throws. A
                            // non-numeric value makes toInt throw. In both cases the error becomes
                            // a ParsingException labelled "Usb".
                            if (key.contains("DeviceNumberOfEntries") && value != "") {
                                j++
                                deviceNumberOfEntries[index] = map[key]!!.toInt()
                            }
                            type = "Usb"
                        }
                    }
                    index++
                    type = "Usb"
                }
            }
            for ((key, value) in deviceNumberOfEntries) {
                // Each USB host with a count above zero gets count + 2 device requests. For
                // example, a count of 2 queries devices 1 to 4. A count of 0 or less sends
                // nothing.
                if (value > 0) for (i in 1..value + 2) {
                    // Fills the USB device template for this host and device pair, for example
                    // host 1 and device 3 give Device.USB.USBHosts.Host.1.Device.3.USBVersion,...
                    // across all twelve entries.
                    var usbString: String = expandUsbPaths(key, i)
                    usbString = "$usbString&tr069_uri=1"

                    urlParameters = TreeMap()
                    urlParameters["cmd"] = usbString

                    type = "Usb"
                    val usb: String? = postForm(url, urlParameters, username, password, "Usb")
                    s.append(",")
                    s.append(usb)
                    type = "Usb"
                }
            }
        } catch (e: Exception) {
            // The comparison is on the exact class, so a subclass of either type is not rethrown
            // as it is; it is replaced by a ParsingException.
            if (e.javaClass == HttpErrorException::class.java
                || e.javaClass == DiscoveryException.ErrorResponseException::class.java
            ) {
                throw e
            } else {
                // type holds the stage reached, so the exception names the step whose request or
                // parse failed.
                throw DiscoveryException.ParsingException(type)
            }
        }

        // due versioni delle risposte raccolte: una lista senza quadre interne
        // e un unico oggetto senza graffe né quadre
        val risultati = s.toString()
        // Builds two views of the same bodies. For s = [{"A":"1"}],[{"B":"2"}], action becomes
        // [{"A":"1"},{"B":"2"}], a single list. copyJson becomes {"A":"1","B":"2"}, a single flat
        // object keyed by parameter path.
        val action = "[" + risultati.replace("[", "").replace("]", "") + "]"
        val copyJson = ("{"
                + risultati.replace("{", "").replace("}", "").replace("[", "")
            .replace("]", "") + "}")

        var response = AGSercommResponse()
        try {
            val builder = GsonBuilder()
            // With this Gson setting, only fields of AGSercommResponse marked with the Expose
            // annotation are filled from copyJson; all others keep their defaults.
            builder.excludeFieldsWithoutExposeAnnotation()

            val gson = builder.create()
            response = gson.fromJson(copyJson, AGSercommResponse::class.java)
            //mappa dei valori
            val jtmap: ReadResponse = Gson().fromJson<ReadResponse?>(action, ReadResponse::class.java)!!
            // The values map is built from the list view and feeds the next three build steps. The
            // three steps after them take no argument, so they can only use what the parse and the
            // earlier steps left in the response.
            val map = response.buildValuesMap(jtmap)
            response.BuildHosts(map)
            response.buildWiFiChannels(map)
            response.buildUsbDevices(map)
            response.buildTipoConnessione()
            response.buildGponInfo()
            response.buildVoipInfo()
        } catch (e: Exception) {
            // A parse error is logged and reported as a ParsingException, so decode can retry.
            Logger.instance.log("error parse AGSercommResponse %s", e.message)
            // type here still holds the last stage of the request phase, not a separate label for
            // this parse step.
            throw DiscoveryException.ParsingException(type)
        }
        return response
    }

    /**
     * Expects the flat object produced by the brace and bracket rewrite in fetchResponse. It uses
     * a plain Gson, so all six fields of IntermediateSercommResponse are read, but only the two
     * counts are used. A null result from Gson leaves both counters as they were.
     */
    fun parseHostCounts(json: String) {
        val sRes: IntermediateSercommResponse? =
            Gson().fromJson<IntermediateSercommResponse?>(json, IntermediateSercommResponse::class.java)

        if (sRes != null) {
            var temp = sRes.device_Hosts_HostNumberOfEntries
            // Only a missing or empty value is skipped. Any other non-numeric value throws here, and
            // fetchResponse turns that into a ParsingException for the "Device" stage. Both
            // counters stay on the instance and are overwritten only by a non-empty value.
            if (!temp.isNullOrEmpty()) hostCount = temp.toInt()
            temp = sRes.device_USB_USBHosts_HostNumberOfEntries
            if (!temp.isNullOrEmpty()) usbHostCount = temp.toInt()
        }
    }

    /**
     * Maps the dotted parameter paths of the flat first response to Kotlin fields through the
     * serialized names; Gson matches keys exactly, so any other key in the object is ignored.
     */
    inner class IntermediateSercommResponse : Serializable {
        @JsonFlag
        @SerializedName("Device.Hosts.HostNumberOfEntries")
        var device_Hosts_HostNumberOfEntries: String? = null

        @JsonFlag
        @SerializedName("Device.Services.StorageService.1.X_SC_Samba.SharedDiskNumberOfEntries")
        var device_Services_StorageService_1_X_SC_Samba_SharedDiskNumberOfEntries: String? = null

        @JsonFlag
        @SerializedName("Device.USB.USBHosts.HostNumberOfEntries")
        var device_USB_USBHosts_HostNumberOfEntries: String? = null

        @JsonFlag
        @SerializedName("Device.WiFi.AccessPoint.1.AssociatedDeviceNumberOfEntries")
        var device_WiFi_AccessPoint_1_AssociatedDeviceNumberOfEntries: String? = null

        @JsonFlag
        @SerializedName("Device.WiFi.AccessPoint.2.AssociatedDeviceNumberOfEntries")
        var device_WiFi_AccessPoint_2_AssociatedDeviceNumberOfEntries: String? = null

        @JsonFlag
        @SerializedName("Device.WiFi.AccessPoint.3.AssociatedDeviceNumberOfEntries")
        var device_WiFi_AccessPoint_3_AssociatedDeviceNumberOfEntries: String? = null

        @JsonFlag
        @SerializedName("Device.WiFi.AccessPoint.4.AssociatedDeviceNumberOfEntries")
        var device_WiFi_AccessPoint_4_AssociatedDeviceNumberOfEntries: String? = null
    }

    companion object {
        // sostituisce il segnaposto tra graffe di ogni parametro con l'indice
        @JvmStatic
        fun substituteIndex(index: Int, parametri: String): String {
            // Each comma-separated token has the text from its first "{" to its first "}" replaced
            // by index. For example, (4, "A.{i}.B,C.{i}.D") gives "A.4.B,C.4.D". A token without
            // both braces collapses to the bare index, so (4, "X") gives "4". Empty tokens are
            // dropped by StringTokenizer, and the result never has a leading comma.
            var param = parametri
            val sb = StringBuilder()
            val parametri0 = StringTokenizer(param, ",")
            while (parametri0.hasMoreTokens()) {
                var entry = ""
                var previous = ""
                var rear = ""
                param = parametri0.nextToken()
                val iHostOpen = param.indexOf("{")
                val iHostClose = param.indexOf("}")
                if (iHostOpen != -1 && iHostClose != -1) {
                    previous = param.substring(0, iHostOpen)
                    rear = param.substring(iHostClose + 1)
                }
                entry = "$previous$index$rear"

                if (sb.isEmpty()) {
                    sb.append(entry)
                } else {
                    sb.append(",")
                    sb.append(entry)
                }
            }
            return sb.toString()
        }

        /**
         * Twelve entries, each with {i} for the USB host slot placed before {j} for the device
         * slot; expandUsbPaths relies on that order.
         */
        private const val USBDevice = "Device.USB.USBHosts.Host.{i}.Device.{j}.USBVersion,Device.USB.USBHosts.Host.{i}.Device.{j}.DeviceClass,Device.USB.USBHosts.Host.{i}.Device.{j}.DeviceSubClass,Device.USB.USBHosts.Host.{i}.Device.{j}.DeviceVersion,Device.USB.USBHosts.Host.{i}.Device.{j}.DeviceProtocol,Device.USB.USBHosts.Host.{i}.Device.{j}.ProductID,Device.USB.USBHosts.Host.{i}.Device.{j}.VendorID,Device.USB.USBHosts.Host.{i}.Device.{j}.Manufacturer,Device.USB.USBHosts.Host.{i}.Device.{j}.ProductClass,Device.USB.USBHosts.Host.{i}.Device.{j}.SerialNumber,Device.USB.USBHosts.Host.{i}.Device.{j}.Port,Device.USB.USBHosts.Host.{i}.Device.{j}.Rate"

        // sostituisce {i} con l'host usb e {j} con il dispositivo
        @JvmStatic
        fun expandUsbPaths(i: Int, j: Int): String {
            // For each token, the text around "{i}" and "{j}" is cut into three pieces and
            // rejoined with the two numbers. A token lacking either marker, or with "{j}" before
            // "{i}", would make substring throw. Because the template is constant, every call
            // yields all twelve paths in template order.
            var entry = ""
            val sb = StringBuilder()
            val parametri0 = StringTokenizer(USBDevice, ",")
            while (parametri0.hasMoreTokens()) {
                val token = parametri0.nextToken()
                val openHI = token.indexOf("{i}")
                val openHJ = token.indexOf("{j}")
                val str1 = token.substring(0, openHI)
                val str2 = token.substring(openHI + 3, openHJ)
                val str3 = token.substring(openHJ + 3)
                entry = str1 + i + str2 + j + str3
                if (sb.isEmpty()) {
                    sb.append(entry)
                } else {
                    sb.append(",").append(entry)
                }
            }
            return sb.toString()
        }
    }
}
