/*
 * Builds the Gson-serializable report event for one modem or mobile diagnostic run. HdmBaseScheme
 * holds flat event and device fields, and HdmEventDetails wraps app and device info around one
 * HdmReport. That report has line, modem, ODU, Tr143, speed test and Wi-Fi sections, each built by
 * companion factories from an AGSaveResponse, mobile report data or the phone's Wi-Fi state.
 * Callers build the sections first, then pass them to HdmEventDetails.from or
 * HdmEventDetails.mobile, which add UTC timestamps and copy line and modem values into the
 * top-level fields. The line and Wi-Fi factories read app-wide state (ModemStateStore, the
 * injected WifiStateMonitor), so that state must exist before they are called.
 */
package it.ixdevex.centoottantasette.model.modem

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import app.di.AppComponentDelegate
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MobileLineStatus
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.MobileReportData
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestMobileReportData
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestReportData
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import com.google.gson.annotations.SerializedName

data class HdmBaseScheme(
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("event.start") var eventStart: String = "",
    @SerializedName("event.end") val eventEnd: String = "",
    @SerializedName("event.provider") val eventProvider: String = "AppTimModem",
    @SerializedName("event.action") val eventAction: String,
    @SerializedName("event.kind") val eventKind: String = "enrichment",
    @SerializedName("event.reason") val eventReason: String = "REPORT",
    @SerializedName("event.outcome") val eventOutcome: String = "Success",
    @SerializedName("event.module") val eventModule: String = "AppTimModemReport",
    @SerializedName("event.Details") val hdmEventDetails: HdmEventDetails,
    @SerializedName("source.ip") val sourceIp: String = "",
    @SerializedName("client.user.id") val clientUserId: String = "",
    @SerializedName("device.id") val deviceId: String = "",
    @SerializedName("device.manufacturer") val deviceManufacturer: String = "",
    @SerializedName("device.model.identifier") val deviceModelIdentifier: String = "",
    @SerializedName("device.model.name") val deviceModelName: String = "",
    @SerializedName("http.response.status_code") val httpResponseStatusCode: String = "200"
) {
    /**
     * Device and app context of the event. deviceModel and osVersion default to values read from
     * android.os.Build when the object is created. rooted and the report have no defaults, so
     * every caller must supply them.
     */
    data class HdmEventDetails(
        @SerializedName("appVersion") val appVersion: String = "Android v9.0.4",
        @SerializedName("deviceId") val deviceId: String = "",
        @SerializedName("deviceModel") val deviceModel: String = Build.MODEL,
        @SerializedName("osVersion") val osVersion: String = "Android ${Build.VERSION.RELEASE}",
        @SerializedName("rooted") val rooted: Boolean,
        @SerializedName("Report") var hdmReport: HdmReport
    ) {
        /**
         * Body of the event. Each section defaults to an empty instance, so a report built without
         * arguments serializes all sections with blank strings. The HdmEventDetails factories
         * instead pass null for sections they do not have.
         */
        data class HdmReport(
            @SerializedName("ts") val ts: String = "",
            @SerializedName("type") val type: String = "",
            @SerializedName("trigger") val trigger: String = "",
            @SerializedName("Line") var hdmLine: HdmLine = HdmLine(),
            @SerializedName("Modem") val hdmModem: HdmModem = HdmModem(),
            @SerializedName("ODU") var hdmOdu: HdmOdu? = HdmOdu(),
            @SerializedName("TestTr143") var hdmTestTr143: HdmTestTr143? = HdmTestTr143(),
            @SerializedName("Speedtest") var hdmSpeedtest: HdmSpeedtest? = HdmSpeedtest(),
            @SerializedName("WiFi") val hdmWiFi: HdmWiFi? = HdmWiFi(),
        ) {
            /**
             * Line section. Every value is kept as text, so missing numbers end up as whatever
             * Utils.formatValue returns rather than as JSON numbers.
             */
            data class HdmLine(
                @SerializedName("cli") val cli: String = "",
                @SerializedName("ipAddress") val ipAddress: String = "",
                @SerializedName("profilo") val profilo: String = "",
                @SerializedName("downNominale") val downNominale: String = "",
                @SerializedName("upNominale") val upNominale: String = "",
                @SerializedName("downCurrRate") val downCurrRate: String = "",
                @SerializedName("upCurrRate") val upCurrRate: String = "",
                @SerializedName("downNoiseMargin") val downNoiseMargin: String = "",
                @SerializedName("upNoiseMargin") val upNoiseMargin: String = "",
                @SerializedName("downAttenuation") val downAttenuation: String = "",
                @SerializedName("upAttenuation") val upAttenuation: String = "",
                @SerializedName("downPower") val downPower: String = "",
                @SerializedName("upPower") val upPower: String = "",
                @SerializedName("mobileRsrp") val mobileRsrp: String = "",
                @SerializedName("mobileSinr") val mobileSinr: String = "",
                @SerializedName("semaforo") val semaforo: String = ""
            ) {
                companion object {
                    /**
                     * Works out the line technology when the response carries no tariff profile.
                     * The user's line type is tried first. Only if that is null or some other type
                     * does it fall back to the modem type from Modem.typeFromInfo. A modem type
                     * not in any group gives an empty string.
                     */
                    private fun takeProfile(agSaveResponse: AGSaveResponse, userLine: Line?): String {
                        val profilo = when (userLine?.type) {
                            // ADSL_RTG is reported under the same "ADSL" label as plain ADSL.
                            Line.Type.ADSL, Line.Type.ADSL_RTG -> "ADSL"
                            Line.Type.FTTC -> "FTTC"
                            Line.Type.FTTH -> "FTTH"
                            Line.Type.FWA -> "FWA"
                            else -> null
                        } ?: when(Modem.typeFromInfo(agSaveResponse)) {
                            // Reached only when the user line is missing or has a type not listed
                            // above. Each group of modem types maps to one technology label.
                            Modem.Type.AliceGate2Plus,
                            Modem.Type.AliceGate2PlusWifi,
                            Modem.Type.AliceGate2PlusVoipWifi,
                            Modem.Type.AdslWifiTechnicolor,
                            Modem.Type.AdslWifiAdb,
                            Modem.Type.AdslWifiAdbl1,
                            Modem.Type.AdslWifiAdbl1s -> "ADSL"
                            Modem.Type.FRITZBox5590,
                            Modem.Type.FRITZBox5690,
                            Modem.Type.SercommFG4278A,
                            Modem.Type.SagemcomAGGPON,
                            Modem.Type.ZteExecutive -> "FTTH"
                            Modem.Type.AskeyRTL6100VW,
                            Modem.Type.OndaCP1200_IDU,
                            Modem.Type.ZteMF286D,
                            Modem.Type.ZteMF296D,
                            Modem.Type.ZteMF297D,
                            Modem.Type.ZteMF258A,
                            Modem.Type.GmID525,
                            Modem.Type.TclHH516V,
                            Modem.Type.TclHH516L,
                            Modem.Type.TclHH132 -> "FWA"
                            else -> ""
                        }

                        // Never null: each branch of the fallback when yields a string.
                        return profilo
                    }
                    /**
                     * Builds the line section from a modem response. Nominal speeds come from the
                     * user's line, while current rates, noise margins, attenuation and power come
                     * from the response. The mobile RSRP/SINR values are copied as text and also
                     * turned into a semaforo level.
                     */
                    fun from(agSaveResponse: AGSaveResponse): HdmLine {
                        // Requires lineState to hold a ModemLine; any other value makes this cast
                        // throw ClassCastException. The userLine it yields may still be null,
                        // which the nominal speeds and takeProfile accept.
                        val userLine = (ModemStateStore.lineState.get() as ModemLine).userLine
                        // A null CLI or the placeholder "-" counts as empty, and the result is
                        // left-padded with zeros to 12 characters. For example "12345" becomes
                        // "000000012345", an empty CLI becomes twelve zeros, and a value longer
                        // than 12 is left as is.
                        val hdmCli = (agSaveResponse.getCLI().takeUnless { it == null || "-" == it })
                            .orEmpty()
                            .padStart(12, '0')
                        // profilo uses the response's profiloTariffario when it is non-empty,
                        // otherwise the derived technology label.
                        return HdmLine(
                            cli = hdmCli,
                            ipAddress = agSaveResponse.ipPubblico.orEmpty(),
                            profilo = agSaveResponse.profiloTariffario.takeUnless { it.isNullOrEmpty() } ?: takeProfile(agSaveResponse, userLine),
                            downNominale = Utils.formatValue(userLine?.downSpeed),
                            upNominale = Utils.formatValue(userLine?.upSpeed),
                            downCurrRate = Utils.formatValue(agSaveResponse.velocitaMaxDownload),
                            upCurrRate = Utils.formatValue(agSaveResponse.velocitaMaxUpload),
                            downNoiseMargin = Utils.formatValue(agSaveResponse.noiseDown),
                            upNoiseMargin = Utils.formatValue(agSaveResponse.noiseUp),
                            downAttenuation = Utils.formatValue(agSaveResponse.attenuationDown),
                            upAttenuation = Utils.formatValue(agSaveResponse.attenuationUp),
                            downPower = Utils.formatValue(agSaveResponse.powerDown),
                            upPower = Utils.formatValue(agSaveResponse.powerUp),
                            mobileRsrp = agSaveResponse.mobileLineStatus.RSRP.orEmpty(),
                            mobileSinr = agSaveResponse.mobileLineStatus.SINR.orEmpty(),
                            semaforo = HdmEventDetails.getSemaforo(agSaveResponse)
                        )
                    }

                    /**
                     * Line section for a test over the phone's mobile connection. It fills only
                     * cli, profilo, RSRP, SINR and semaforo, so ipAddress stays empty and the
                     * top-level source.ip built from it is empty too.
                     */
                    fun mobile(report: MobileReportData): HdmLine {
                        // Padding an empty string gives a fixed twelve-character string of the
                        // digit 3, used as the CLI for every mobile report.
                        val cloudCli = "".padStart(12, '3')
                        // Joins the network identity with colons and appends the override type
                        // only when it is not blank. For example mcc "222", mnc "01", type "LTE"
                        // and override "NR_NSA" give "Mobile:222:01:LTE:NR_NSA", and with a blank
                        // override "Mobile:222:01:LTE".
                        val profiloName = "Mobile:${report.mcc}:${report.mnc}:${report.networkType}${if (!report.overrideNetworkType.isBlank()) ":${report.overrideNetworkType}" else ""}"
                        // The integer readings are used twice: as text for the report fields and
                        // as numbers for the semaforo level.
                        return HdmLine(
                            cli = cloudCli,
                            profilo = profiloName,
                            mobileRsrp = report.rsrp.toString(),
                            mobileSinr = report.sinr.toString(),
                            semaforo = HdmEventDetails.getSemaforo(report.rsrp, report.sinr)
                        )
                    }
                }
            }
            /**
             * Modem section describing the gateway itself. Every field is text, including uptime
             * and the device count.
             */
            data class HdmModem(
                @SerializedName("tipoModem") val tipoModem: String = "",
                @SerializedName("modelName") val modelName: String = "",
                @SerializedName("manufacturer") val manufacturer: String = "",
                @SerializedName("hwVersion") val hwVersion: String = "",
                @SerializedName("swVersion") val swVersion: String = "",
                @SerializedName("serialNumber") val serialNumber: String = "",
                @SerializedName("uptime") val uptime: String = "",
                @SerializedName("connectedDevices") val connectedDevices: String = ""
            ) {
                companion object {
                    /**
                     * tipoModem is derived from the raw model name and manufacturer. The
                     * descriptive fields turn null or empty values into an empty string.
                     */
                    fun from(agSaveResponse: AGSaveResponse): HdmModem {
                        val tipoModem =
                            Modems.tipoModem(agSaveResponse.modelName, agSaveResponse.manufacturer)
                        // uptime is the base-10 text of getUpTimeInSecs(). connectedDevices counts
                        // LAN hosts whose hostActive equals "Connesso" exactly (case-sensitive)
                        // before formatting. For example three such hosts give
                        // Utils.formatValue(3).
                        return HdmModem(
                            tipoModem = tipoModem,
                            modelName = agSaveResponse.modelName.takeUnless { it.isNullOrEmpty() } ?: "",
                            manufacturer = agSaveResponse.manufacturer.takeUnless { it.isNullOrEmpty() } ?: "",
                            hwVersion = agSaveResponse.hardwareVersion.takeUnless { it.isNullOrEmpty() } ?: "",
                            swVersion = agSaveResponse.softwareVersion.takeUnless { it.isNullOrEmpty() } ?: "",
                            serialNumber = agSaveResponse.serialNumber.takeUnless { it.isNullOrEmpty() } ?: "",
                            uptime = agSaveResponse.getUpTimeInSecs().toString(10),
                            connectedDevices = Utils.formatValue(agSaveResponse.host.lanDevices.filter { it.hostActive == "Connesso" }.size)
                        )
                    }
                    /**
                     * Modem section for a mobile test: the phone itself stands in as the device,
                     * with "ND" when Build gives no value. Version, serial, uptime and device
                     * fields stay empty.
                     */
                    fun mobile(): HdmModem = HdmModem(
                        tipoModem = "Mobile",
                        modelName = Build.MODEL ?: "ND",
                        manufacturer = Build.MANUFACTURER ?: "ND"
                    )
                }
            }
            /**
             * Section for the outdoor unit reported in the mobile line status. uptime is nullable,
             * unlike the other fields.
             */
            data class HdmOdu(
                @SerializedName("tipoODU") val tipoODU: String = "",
                @SerializedName("modelName") val modelName: String = "",
                @SerializedName("manufacturer") val manufacturer: String = "",
                @SerializedName("hwVersion") val hwVersion: String = "",
                @SerializedName("swVersion") val swVersion: String = "",
                @SerializedName("serialNumber") val serialNumber: String = "",
                @SerializedName("uptime") val uptime: String? = null,
            ) {
                companion object {
                    /**
                     * Returns null when the ODU data has no deviceId, so callers can leave the
                     * section out. Otherwise the commercial name is looked up from the device type
                     * as an antenna, with a null type treated as empty.
                     */
                    fun from(mobileLineStatus: MobileLineStatus): HdmOdu? {
                        return if (mobileLineStatus.oduData.deviceId != null) {
                            // modelName is the same commercial name prefixed with "Antenna ".
                            // uptime goes through toLong() and stays null when upTime is null.
                            HdmOdu(
                                tipoODU = Modems.getCommercialNameByModelName(mobileLineStatus.oduData.deviceType.orEmpty(), isAntenna = true),
                                modelName = "Antenna ${Modems.getCommercialNameByModelName(mobileLineStatus.oduData.deviceType.orEmpty(), isAntenna = true)}",
                                manufacturer = mobileLineStatus.oduData.vendor,
                                hwVersion = mobileLineStatus.oduData.hardwareVersion,
                                swVersion = mobileLineStatus.oduData.softwareVersion,
                                serialNumber = mobileLineStatus.oduData.serialNumber,
                                uptime = mobileLineStatus.oduData.upTime?.toLong()?.toString()
                            )
                        } else {
                            null
                        }
                    }
                }
            }
            /**
             * Tr143 test section. It has no factory here, so callers fill its fields directly.
             */
            data class HdmTestTr143(
                @SerializedName("downSpeed") val downSpeed: String = "",
                @SerializedName("upSpeed") val upSpeed: String = "",
                @SerializedName("semaforo") val semaforo: String = ""
            )
            /**
             * Speed test section, shared by browsing tests ("Navigazione") and ping tests ("Ping
             * …"). Fields a factory does not set stay empty strings.
             */
            data class HdmSpeedtest(
                @SerializedName("testType") val testType: String = "",
                @SerializedName("server") val server: String = "",
                @SerializedName("downSpeed") val downSpeed: String = "",
                @SerializedName("downloadUrl") val downloadUrl: String = "",
                @SerializedName("upSpeed") val upSpeed: String = "",
                @SerializedName("uploadUrl") val uploadUrl: String = "",
                @SerializedName("ping") val ping: String = "",
                @SerializedName("jitter") val jitter: String = "",
                @SerializedName("discard") val discard: String = "",
                @SerializedName("ttfb") val ttfb: String = "",
                @SerializedName("ecq") val ecq: String = "",
                @SerializedName("semaforo") val semaforo: String = "",
            ) {
                companion object {
                    /**
                     * Browsing test from a local report. Speeds, URLs, loss, ttfb, ecq and
                     * semaforo come from testReportData. Ping and jitter come from the separate
                     * parameters and are formatted with Utils.formatInt.
                     */
                    fun from(
                        server: String,
                        downspeed: Int,
                        ping: Int,
                        jitter: Int,
                        testReportData: TestReportData
                    ): HdmSpeedtest {
                        return HdmSpeedtest(
                            testType = "Navigazione",
                            server = server,
                            downSpeed = testReportData.downspeed.toString(),
                            downloadUrl = testReportData.downloadUrl,
                            upSpeed = testReportData.upspeed.toString(),
                            uploadUrl = testReportData.uploadUrl,
                            ping = Utils.formatInt(ping),
                            jitter = Utils.formatInt(jitter),
                            discard = testReportData.packetLost.toString(),
                            ttfb = testReportData.ttfb.toString(),
                            ecq = testReportData.ecq,
                            semaforo = testReportData.semaforoSpeedtest.toString(),
                        )
                    }

                    /**
                     * Mobile browsing test. The server field joins server and connection result
                     * with a colon, and all numbers are converted with plain toString() rather
                     * than the Utils formatters.
                     */
                    fun mobile(report: TestMobileReportData): HdmSpeedtest {
                        return HdmSpeedtest(
                            testType = "Navigazione",
                            server = "${report.server}:${report.connectionResult}",
                            downSpeed = report.downspeed.toString(),
                            downloadUrl = report.downloadUrl,
                            upSpeed = report.upspeed.toString(),
                            uploadUrl = report.uploadUrl,
                            ping = report.ping.toString(),
                            jitter = report.jitter.toString(),
                            discard = report.discard.toString(),
                            ttfb = report.ttfb.toString(),
                            ecq = report.ecq,
                            semaforo = report.semaforo,
                        )
                    }

                    /**
                     * Ping test. The type label is "Ping " plus the given name, for example "DNS"
                     * gives "Ping DNS". URLs, ttfb, ecq and semaforo stay empty.
                     */
                    fun from(
                        nameTestPing: String,
                        pingTestReport: PingTestReport
                    ): HdmSpeedtest {
                        return HdmSpeedtest(
                            testType = "Ping $nameTestPing",
                            server = pingTestReport.server,
                            downSpeed = Utils.formatValue(pingTestReport.downSpeed),
                            upSpeed = Utils.formatValue(pingTestReport.upSpeed),
                            ping = Utils.formatInt(pingTestReport.ping),
                            jitter = Utils.formatInt(pingTestReport.jitter),
                            discard = pingTestReport.discard
                        )
                    }
                }
            }
            /**
             * Wi-Fi section for the link between this phone and the modem. The test* and semaforo
             * fields are var so the test overload can fill them after construction.
             */
            data class HdmWiFi(
                @SerializedName("freq") val freq: String = "",
                @SerializedName("channel") val channel: String = "",
                @SerializedName("auto") val auto: String = "",
                @SerializedName("cifratura") val cifratura: String = "",
                @SerializedName("operatingStandard") val operatingStandard: String = "",
                @SerializedName("downRate") val downRate: String = "",
                @SerializedName("upRate") val upRate: String = "",
                @SerializedName("downRssiDevice") val downRssiDevice: String = "",
                @SerializedName("upRssiModem") val upRssiModem: String = "",
                @SerializedName("testType") var testType: String = "",
                @SerializedName("testMax") var testMax: String = "",
                @SerializedName("testMed") var testMed: String = "",
                @SerializedName("testMin") var testMin: String = "",
                @SerializedName("semaforo") var semaforo: String = ""
            ) {
                companion object {
                    /**
                     * Read from the app component when this companion is first initialized. The
                     * first from overload takes its own provider as a parameter instead of using
                     * this field.
                     */
                    val wifiInfoProvider : WifiStateMonitor = AppComponentDelegate.instance.delegate.uiPreferences
                    /**
                     * MAC address of this phone, used to find the phone among the modem's LAN
                     * devices with a case-insensitive match.
                     */
                    private fun currentDeviceMac(): String = NgaspWiFiStats.wifiInfoProvider.getMacAddress()

                    /** Converte Mbps -> Kbps (da 1000 k = 1 m). */
                    private fun Float.megaToKilo() = (this * 1000).toFloat()
                    /**
                     * For example 54 becomes 54000. Large values follow normal Int overflow.
                     */
                    private fun Int.megaToKilo() = (this * 1000)

                    /**
                     * Builds the section from the monitored Wi-Fi state and a modem response. For
                     * cloud responses it returns null and reads no Wi-Fi state. rssiModem and
                     * semaforoWifi are optional overrides, with 0 and "" meaning not given.
                     */
                    fun from(
                        wifiInfoProvider: WifiStateMonitor,
                        agSaveResponse: AGSaveResponse,
                        rssiModem: Int = 0,
                        semaforoWifi: String = "",
                    ): HdmWiFi? {
                        return if(!agSaveResponse.isCloud) {

                            // The monitor's current value must be a NetworkInfo; any other state
                            // makes this cast throw.
                            val wifiInfo = wifiInfoProvider.stateFlow.value as WifiStateMonitor.NetworkInfo
                            val bssid = wifiInfo.bssid
                            // Identifica il device "this" dalle lanDevices (se presente)
                            val thisId = currentDeviceMac()
                            // Null when the response has no host list or no LAN device matches
                            // this phone's MAC. Every device-based value below then falls back.
                            val thisDevice = agSaveResponse.host?.lanDevices?.firstOrNull {
                                thisId.equals(it.getMACAddress(), ignoreCase = true)
                            }

                            // Cerca info canale per il BSSID corrente (se disponibile)
                            val channel = agSaveResponse.wiFiChannel?.firstOrNull { c ->
                                c.bssid.equals(bssid, ignoreCase = true)
                            }

                            // Se conosciamo il BSSID, allinea la banda al BSSID di rete
                            val freqFromChannel = when (channel?.band) {
                                // Only a matched channel's band selects 5 or 6 GHz. No matching
                                // channel, or any other band, gives "2.4 GHz".
                                WifiBand.GHz5   -> "5 GHz"
                                WifiBand.GHz6   -> "6 GHz"
                                else            -> "2.4 GHz"
                            }

                            // Uppercases so the BSSID compares against the uppercased repeater MAC
                            // lists below.
                            fun normBssid(s: String?) = s?.uppercase()
                            // Banda da repeater se non c'è il BSSID “principale”
                            val freqVal = if (channel == null) {
                                // When no modem radio matches the BSSID, the phone may be on a
                                // repeater. Each repeater's 2.4 GHz and 5 GHz host MACs are
                                // collected separately.
                                val bssid24 = agSaveResponse.repeaterDevice
                                    .map { it.macToHost24.uppercase() }
                                val bssid5 = agSaveResponse.repeaterDevice
                                    .map { it.macToHost5.uppercase() }

                                // Order matters: a null BSSID keeps the 2.4 GHz default, and a MAC
                                // found in both lists counts as 2.4 GHz because that list is
                                // checked first. A BSSID in neither list gives "UNKNOWN".
                                when (normBssid(bssid)) {
                                    null       -> freqFromChannel
                                    in bssid24 -> "2.4 GHz"
                                    in bssid5  -> "5 GHz"
                                    else       -> "UNKNOWN"
                                }
                            } else {
                                // A matched channel always uses its own band, and the repeater
                                // lists are not consulted.
                                freqFromChannel
                            }

                            // Shortens the label for the report: "2.4 GHz" gives "2.4", "5 GHz"
                            // gives "5", "6 GHz" gives "6", and "UNKNOWN" stays "UNKNOWN".
                            val freqSlug = when {
                                freqVal.startsWith("2.4") -> "2.4"
                                freqVal.startsWith("5")   -> "5"
                                freqVal.startsWith("6")   -> "6"
                                else                       -> "UNKNOWN"
                            }

                            // Both values are empty when no channel matched the BSSID.
                            val channelVal = channel?.channel?.toString().orEmpty()
                            val autoVal    = channel?.isAutoChannel?.toString().orEmpty()

                            // Mappa modalità cifratura su etichetta
                            val cifratura = when (channel?.modalitaDiCifratura) {
                                // The when has no else branch, so it must list every
                                // EncryptionType constant; adding a constant to that enum needs a
                                // new branch here. Open and Unknown both report "Nessuna", and no
                                // matched channel (null) gives an empty string.
                                WiFiChannel.EncryptionType.Open,
                                WiFiChannel.EncryptionType.Unknown   -> "Nessuna"
                                WiFiChannel.EncryptionType.Wep       -> "WEP"
                                WiFiChannel.EncryptionType.Wpa       -> "WPA"
                                WiFiChannel.EncryptionType.Wpa2      -> "WPA2"
                                WiFiChannel.EncryptionType.WpaWpa2   -> "WPA+WPA2"
                                WiFiChannel.EncryptionType.Wpa2Wpa3  -> "WPA2+WPA3"
                                WiFiChannel.EncryptionType.Wpa3Compatibility -> "WPA3-Personal-Compatibility"
                                WiFiChannel.EncryptionType.Wpa3, WiFiChannel.EncryptionType.Wpa3Personal-> "WPA3"
                                WiFiChannel.EncryptionType.Owe       -> "Enhanced Open"
                                null -> ""
                            }

                            // Rates (convertiti in kbps solo se utili)
                            val dRate = (thisDevice?.lastDownlinkRate?.takeIf { it != 0 })?.megaToKilo().toString()
                            // For both rates, zero or a missing device gives null, and
                            // null.toString() is the text "null". For example a link rate of 54
                            // becomes "54000".
                            val uRate = (thisDevice?.lastUplinkRate?.takeIf { it != 0 })?.megaToKilo().toString()

                            // An RSSI of 0 from the provider counts as missing and also becomes
                            // the text "null". For example -60 gives "-60".
                            val downRssiDevice = wifiInfoProvider.getRssi().takeIf { it != 0 }.toString()
                            // A non-zero rssiModem from the caller wins. Otherwise the device's
                            // signal strength is used, and if that is zero or missing the result
                            // is "null".
                            val upRssiModem = if (rssiModem != 0) {
                                rssiModem.toString()
                            } else {
                                (thisDevice?.signalStrength?.takeIf { it != 0 }).toString()
                            }

                            // operatingStandard is not set here and stays empty. The test fields
                            // also stay empty, because this overload has no test values.
                            HdmWiFi(
                                freq = freqSlug,
                                channel = channelVal,
                                auto = autoVal,
                                cifratura = cifratura,
                                downRate = dRate,
                                upRate = uRate,
                                downRssiDevice = downRssiDevice,
                                upRssiModem = upRssiModem,
                                semaforo = semaforoWifi,
                            )
                        }else{
                            // Cloud responses carry no local Wi-Fi section.
                            null
                        }
                    }

                    /**
                     * Variant that reads the BSSID from the system WifiManager and takes the
                     * phone-side RSSI from the caller. It also reports the device's operating
                     * standard, but leaves semaforo empty. Returns null for cloud responses.
                     */
                    fun from(
                        context: Context,
                        agSaveResponse: AGSaveResponse,
                        rssiDevice: Int
                    ): HdmWiFi? {
                        return if(!agSaveResponse.isCloud) {
                            // Uses the application context to get the Wi-Fi service. The
                            // connection info's BSSID may be null, which the band logic below
                            // treats as the 2.4 GHz default.
                            val wmgr = context.applicationContext
                                .getSystemService(Context.WIFI_SERVICE) as WifiManager
                            // The band, channel and encryption steps that follow repeat those of
                            // the first overload, with the same fallbacks and the same order of
                            // checks.
                            val bssid: String? = wmgr.connectionInfo.bssid

                            val thisId = currentDeviceMac()
                            val thisDevice = agSaveResponse.host?.lanDevices?.firstOrNull {
                                thisId.equals(it.getMACAddress(), ignoreCase = true)
                            }

                            val channel = agSaveResponse.wiFiChannel?.firstOrNull { c ->
                                c.bssid.equals(bssid, ignoreCase = true)
                            }

                            val freqFromChannel = when (channel?.band) {
                                WifiBand.GHz5   -> "5 GHz"
                                WifiBand.GHz6   -> "6 GHz"
                                else            -> "2.4 GHz"
                            }

                            fun normBssid(s: String?) = s?.uppercase()
                            // Banda da repeater se non c'è il BSSID “principale”
                            val freqVal = if (channel == null) {
                                val bssid24 = agSaveResponse.repeaterDevice
                                    .map { it.macToHost24.uppercase() }
                                val bssid5 = agSaveResponse.repeaterDevice
                                    .map { it.macToHost5.uppercase() }

                                when (normBssid(bssid)) {
                                    null       -> freqFromChannel
                                    in bssid24 -> "2.4 GHz"
                                    in bssid5  -> "5 GHz"
                                    else       -> "UNKNOWN"
                                }
                            } else {
                                freqFromChannel
                            }

                            val freqSlug = when {
                                freqVal.startsWith("2.4") -> "2.4"
                                freqVal.startsWith("5")   -> "5"
                                freqVal.startsWith("6")   -> "6"
                                else                       -> "UNKNOWN"
                            }

                            val channelVal = channel?.channel?.toString().orEmpty()
                            val autoVal    = channel?.isAutoChannel?.toString().orEmpty()

                            // Mappa modalità cifratura su etichetta
                            val cifratura = when (channel?.modalitaDiCifratura) {
                                WiFiChannel.EncryptionType.Open,
                                WiFiChannel.EncryptionType.Unknown   -> "Nessuna"
                                WiFiChannel.EncryptionType.Wep       -> "WEP"
                                WiFiChannel.EncryptionType.Wpa       -> "WPA"
                                WiFiChannel.EncryptionType.Wpa2      -> "WPA2"
                                WiFiChannel.EncryptionType.WpaWpa2   -> "WPA+WPA2"
                                WiFiChannel.EncryptionType.Wpa2Wpa3  -> "WPA2+WPA3"
                                WiFiChannel.EncryptionType.Wpa3Compatibility -> "WPA3-Personal-Compatibility"
                                WiFiChannel.EncryptionType.Wpa3, WiFiChannel.EncryptionType.Wpa3Personal-> "WPA3"
                                WiFiChannel.EncryptionType.Owe       -> "Enhanced Open"
                                null -> ""
                            }

                            // Standard operativo e rates (convertiti in kbps solo se utili)
                            val operatingStandard = thisDevice?.operatingStandard.toString()
                            // operatingStandard becomes the text "null" when no LAN device
                            // matched. The rates follow the same zero-or-missing-to-"null" rule
                            // and Mbps-to-kbps conversion as in the first overload.
                            val dRate = (thisDevice?.lastDownlinkRate?.takeIf { it != 0 })?.megaToKilo().toString()
                            val uRate = (thisDevice?.lastUplinkRate?.takeIf { it != 0 })?.megaToKilo().toString()

                            // An RSSI of 0 from the caller is reported as "null".
                            val downRssiDevice = rssiDevice.takeIf { it != 0 }.toString()
                            // Unlike the first overload, there is no caller override here: the
                            // modem-side RSSI comes only from the matched device.
                            val upRssiModem = (thisDevice?.signalStrength?.takeIf { it != 0 }).toString()

                            HdmWiFi(
                                freq = freqSlug,
                                channel = channelVal,
                                auto = autoVal,
                                cifratura = cifratura,
                                operatingStandard = operatingStandard,
                                downRate = dRate,
                                upRate = uRate,
                                downRssiDevice = downRssiDevice,
                                upRssiModem = upRssiModem,
                            )
                        }else{
                            null
                        }
                    }

                    /**
                     * Adds Wi-Fi speed test results to the section built by the overload above. On
                     * a cloud response that overload returns null, apply is skipped and null is
                     * returned.
                     */
                    fun from(
                        context: Context,
                        agSaveResponse: AGSaveResponse,
                        rssiDevice: Int,
                        isUdp: Boolean?,
                        maxSpeed: Float?,
                        medSpeed: Float?,
                        minSpeed: Float?
                    ): HdmWiFi? {
                        val tmp = from(context, agSaveResponse, rssiDevice)

                        tmp?.apply {
                            // Each speed goes from Mbps to kbps and is then cut to a whole number.
                            // For example 12.5 gives 12500f, then 12500, then "12500". A null
                            // speed gives the text "null".
                            testMax   = (maxSpeed?.megaToKilo()?.toInt()).toString()
                            testMed   = (medSpeed?.megaToKilo()?.toInt()).toString()
                            testMin   = (minSpeed?.megaToKilo()?.toInt()).toString()
                            // null isUdp means the protocol is not known, and the test type is
                            // left empty.
                            testType  = when (isUdp) { true -> "UDP"; false -> "IPERF"; else -> "" }
                        }

                        return tmp
                    }

                }
            }
        }

        companion object {
            /**
             * Formats in UTC and appends a literal +00:00 suffix. The suffix is correct only
             * because the time zone is set to UTC here. The formatter is shared by every timestamp
             * the factories below produce.
             */
            private val tsFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

            /**
             * Builds the full modem event from prepared sections. isRemote picks the "Remoto" or
             * "LAN" report type. Sections not given are null.
             */
            fun from(
                isRemote: Boolean = false,
                statsHdmLine: HdmReport.HdmLine,
                statsHdmModem: HdmReport.HdmModem,
                statsHdmOdu: HdmReport.HdmOdu? = null,
                statsHdmTest: HdmReport.HdmTestTr143? = null,
                statsHdmSpeedTest: HdmReport.HdmSpeedtest? = null,
                statsHdmWiFi: HdmReport.HdmWiFi? = null,
                trigger: String,
                isRooted: Boolean,
                installationIdentifier: String,
                started : Long
            ): HdmBaseScheme {
                // The current time is read separately for timestamp, event end and report ts, so
                // these can differ by a few milliseconds. Event start is the caller's started time
                // in epoch milliseconds. The top-level model identifier is recomputed from the
                // modem section's model name and manufacturer.
                return HdmBaseScheme(
                    timestamp = tsFormat.format(System.currentTimeMillis()),
                    eventStart = tsFormat.format(started),
                    eventEnd = tsFormat.format(System.currentTimeMillis()),
                    eventAction = trigger,
                    hdmEventDetails = HdmEventDetails(
                        deviceId = installationIdentifier,
                        rooted = isRooted,
                        hdmReport = HdmReport(
                            ts = tsFormat.format(System.currentTimeMillis()),
                            type = if (isRemote) "Remoto" else "LAN",
                            trigger = trigger,
                            hdmLine = statsHdmLine,
                            hdmModem = statsHdmModem,
                            hdmOdu = statsHdmOdu,
                            hdmTestTr143 = statsHdmTest,
                            hdmSpeedtest = statsHdmSpeedTest,
                            hdmWiFi = statsHdmWiFi
                        )
                    ),
                    sourceIp = statsHdmLine.ipAddress,
                    clientUserId = statsHdmLine.cli,
                    deviceId = installationIdentifier,
                    deviceManufacturer = statsHdmModem.manufacturer,
                    deviceModelIdentifier = Modems.tipoModem(statsHdmModem.modelName, statsHdmModem.manufacturer),
                    deviceModelName = statsHdmModem.modelName,
                )
            }

            /**
             * Builds the event for a mobile-connection test. There is no modem, so the ODU, Tr143
             * and Wi-Fi sections are forced to null.
             */
            fun mobile(
                statsHdmLine: HdmReport.HdmLine,
                statsHdmModem: HdmReport.HdmModem,
                statsHdmSpeedTest: HdmReport.HdmSpeedtest? = null,
                trigger: String,
                isRooted: Boolean,
                installationIdentifier: String,
                started : Long
            ): HdmBaseScheme {
                // The report type and the top-level model identifier both reuse tipoModem, which
                // is "Mobile" when the section comes from HdmModem.mobile().
                return HdmBaseScheme(
                    timestamp = tsFormat.format(System.currentTimeMillis()),
                    eventStart = tsFormat.format(started),
                    eventEnd = tsFormat.format(System.currentTimeMillis()),
                    eventAction = trigger,
                    hdmEventDetails = HdmEventDetails(
                        deviceId = installationIdentifier,
                        rooted = isRooted,
                        hdmReport = HdmReport(
                            ts = tsFormat.format(System.currentTimeMillis()),
                            type = statsHdmModem.tipoModem,
                            trigger = trigger,
                            hdmLine = statsHdmLine,
                            hdmModem = statsHdmModem,
                            hdmOdu = null,
                            hdmTestTr143 = null,
                            hdmSpeedtest = statsHdmSpeedTest,
                            hdmWiFi = null
                        )
                    ),
                    sourceIp = statsHdmLine.ipAddress,
                    clientUserId = statsHdmLine.cli,
                    deviceId = installationIdentifier,
                    deviceManufacturer = statsHdmModem.manufacturer,
                    deviceModelIdentifier = statsHdmModem.tipoModem,
                    deviceModelName = statsHdmModem.modelName,
                )
            }

            /**
             * Semaforo level for a modem's mobile line. RSRP and SINR are parsed as integers, and
             * a missing or non-integer value becomes Int.MIN_VALUE before Utils.semaforoLevel. For
             * example "-95" is passed as -95, while "-95.5" or null is passed as Int.MIN_VALUE.
             */
            private fun getSemaforo(agSaveResponse: AGSaveResponse): String {
                val semaforo = Utils.semaforoLevel(
                    agSaveResponse.mobileLineStatus.RSRP?.toIntOrNull() ?: Int.MIN_VALUE,
                    agSaveResponse.mobileLineStatus.SINR?.toIntOrNull() ?: Int.MIN_VALUE
                )
                return semaforo.toString()
            }

            /**
             * Mobile-report variant: the readings are already integers and go straight to
             * Utils.semaforoLevel, whose result is returned as text.
             */
            private fun getSemaforo(rsrp: Int, sinr: Int): String {
                val semaforo = Utils.semaforoLevel(rsrp, sinr)
                return semaforo.toString()
            }
        }
    }
}
