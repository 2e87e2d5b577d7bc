/*
 * Models the modem section of a configuration document that the Simple XML framework reads into
 * objects: on/off flags, nested configuration groups, and lists of suggestion messages. Once
 * parsing is done, the framework calls each @Commit method, which turns raw values into derived
 * fields. Name lists become name-keyed maps, and "a;b" strings become separate 2.4 GHz and 5 GHz
 * numbers. The suggestion helpers then look up a message by name, fill in its "%@" placeholder,
 * and pair it with a drawable chosen from an icon code. Derived fields hold their empty defaults
 * until the commit step has run.
 */
package it.ixdevex.centoottantasette.model.config.response

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Suggestion
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import java.io.Serializable
import java.util.EnumMap
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text
import org.simpleframework.xml.Transient
import org.simpleframework.xml.core.Commit

/**
 * With strict = false, the parser ignores XML elements that no field maps. Because every field
 * here is required = false, a missing element leaves that field's initializer value in place.
 */
@Root(name = "modem", strict = false)
class ConfigModem : Serializable {
    @field:Element(name = "modemFwList", required = false)
    var modemFwList = Firmware()

    @field:Element(name = "gestioneOnOffWifi", required = false)
    var gestioneOnOffWifi = false

    @field:Element(name = "gestioneSSIDWifi", required = false)
    var gestioneSSIDWifi = false

    @field:Element(name = "gestioneKeyWifi", required = false)
    var gestioneKeyWifi = false

    @field:Element(name = "gestioneScanWifi", required = false)
    var gestioneScanWifi = false

    @field:Element(name = "monitoringHdmfe", required = false)
    var monitoringHdmfe = false

    @field:Element(name = "monitoringRegman", required = false)
    var monitoringRegman = false

    @field:Element(name = "gestioneUPnP", required = false)
    var gestioneUPnP = false

    @field:Element(name = "gestioneDLNA", required = false)
    var gestioneDLNA = false

    @field:Element(name = "gestioneSyncDispositivi", required = false)
    var gestioneSyncDispositivi = false

    @field:Element(name = "gestioneBackupRestoreWifi", required = false)
    var gestioneBackupRestoreWifi = false

    /**
     * Unlike the other nested groups, which default to empty instances, this one stays null when
     * the element is absent, so readers must handle null.
     */
    @field:Element(name = "configBackupRestoreWifi", required = false)
    var configBackupRestoreWifi: ConfigBackupRestoreWifi? = null

    /**
     * Bound to the gestioneTestIperf element, whatever the property name suggests.
     */
    @field:Element(name = "gestioneTestIperf", required = false)
    var isTestWifiEnable = false

    @field:Element(name = "gestioneReboot", required = false)
    var gestioneReboot = false

    @field:Element(name = "gestioneResetPwd", required = false)
    var gestioneResetPwd = false

    @field:Element(name = "gestioneWarningWifi", required = false)
    var gestioneWarningWifi: Boolean = false

    @field:Element(name = "gestioneReadAgWifiInfo", required = false)
    var readAgWifiInfo = ReadAgWifiInfo()

    @field:Element(name = "gestioneTestLinea", required = false)
    var gestioneTestLinea = GestioneTestLinea()

    @field:Element(required = false)
    var asyncPolling = AsyncPolling()

    @field:Element(required = false)
    var configTestIperf = ConfigTestIperf()

    @field:Element(name = "configSimulWifi", required = false)
    var configSimulWifi = ConfigSimulWifi()

    @field:Element(name = "gestioneOptimizeWifiChannel", required = false)
    var gestioneOptimizeWifiChannel = false

    /**
     * Nullable so that a missing element (null) can be told apart from an explicit 0.
     */
    @field:Element(name = "checkupIntervalGg", required = false)
    var checkupIntervalGg: Long? = null

    @field:Element(name = "sogliaAlertGgRiavvia", required = false)
    var sogliaAlertGgRiavvia: Long? = null

    @field:Element(required = false)
    var syncDelay: Int = 0

    @field:Element(required = false)
    var syncDelta: Int = 0

    /**
     * Raw parsed list, kept private. Readers use configTestCoperturaMap, which build fills from
     * this list.
     */
    @field:ElementList(required = false)
    private var configTestCopertura: List<SuggestionItem> = ArrayList()

    /**
     * Stays empty until build runs after parsing, so lookups on an instance that was not parsed
     * find nothing.
     */
    @Transient
    var configTestCoperturaMap: Map<String, SuggestionItem> = HashMap()

    @field:Element(required = false)
    var configTestCoperturaSoglie: ConfigTestCoperturaSoglie = ConfigTestCoperturaSoglie()

    @field:ElementList(required = false, name = "configWarningWifi")
    private var configWarningWifi: List<SuggestionItem> = ArrayList()

    @Transient
    var configWarningWifiMap: Map<String, SuggestionItem> = HashMap()

    @field:ElementList(required = false, name = "configTestLinea")
    private var configTestLinea: List<SuggestionItem> = ArrayList()

    @Transient
    var configTestLineaMap: Map<String, SuggestionItem> = HashMap()

    @field:Element(name = "configWifiItaltel", required = false)
    var configWifiItaltel = ConfigWifiItaltel()

    @field:Element(name = "deviceClass2tipoDispositivo", required = false)
    var deviceClass2tipoDispositivo = DeviceClass2tipoDispositivo()

    @field:Element(name = "configTestInternet", required = false)
    var configTestInternet = ConfigTestInternet()

    @field:Element(name = "configWizardNavigazione", required = false)
    var configWizardNavigazione = ConfigWizardNavigazione()

    @field:Element(name = "configHelpFWA", required = false)
    var configHelpFwa = ConfigHelpFwa()

    @field:Element(name = "configTestFWAIndoor", required = false)
    var configTestFWAIndoor = ConfigTestFWAIndoor()

    @field:Element(name = "configTimTelefono", required = false)
    var configTimTelefono = ConfigTimTelefono()

    // Indexes the parsed suggestion lists by item name
    @Commit
    fun build() {
        // Each list is copied, then indexed by item name. With duplicate names the later item
        // wins: items ("A1","x") then ("A1","y") leave "A1" mapped to "y". An empty or missing
        // list gives an empty map.
        val map = mutableMapOf<String, SuggestionItem>()
        ArrayList(configTestCopertura).forEach {
            map[it.name] = it
        }
        this.configTestCoperturaMap = map

        val mapWarningWifi = mutableMapOf<String, SuggestionItem>()
        ArrayList(configWarningWifi).forEach {
            mapWarningWifi[it.name] = it
        }
        this.configWarningWifiMap = mapWarningWifi

        val mapConfigTestLinea = mutableMapOf<String, SuggestionItem>()
        ArrayList(configTestLinea).forEach {
            mapConfigTestLinea[it.name] = it
        }
        this.configTestLineaMap = mapConfigTestLinea
    }

    /**
     * Maps an icon code to a drawable resource id. Matching is exact and case-sensitive. Several
     * codes share one drawable, for example "S4" and "P2". Any unknown code, including "", returns
     * 0, so callers get no icon rather than an error.
     */
    private fun suggestionIcon(ico: String): Int {
        val icoRes = when (ico) {
            "A" -> R.drawable.suggestion_a
            "B" -> R.drawable.suggestion_b
            "C" -> R.drawable.suggestion_c
            "D" -> R.drawable.suggestion_d
            "S1" -> R.drawable.suggestion_conn_s1
            "S2" -> R.drawable.suggestion_conn_s2
            "S3" -> R.drawable.suggestion_conn_s3
            "S4", "P2" -> R.drawable.suggestion_conn_s4
            "T1", "T3", "T4", "T5", "T6", "T7" -> R.drawable.suggestion_conn_t1
            "T2", "L4" -> R.drawable.suggestion_conn_l4
            "L5" -> R.drawable.suggestion_conn_l5
            "L6" -> R.drawable.suggestion_conn_l6
            "L1", "L2", "L3", "L7" -> R.drawable.suggestion_conn_l1_2_3
            "P1" -> R.drawable.suggestion_conn_p1
            "P3" -> R.drawable.suggestion_conn_p3
            "M1" -> R.drawable.suggestion_conn_m1
            "V" -> R.drawable.ic_default_success
            "G" -> R.drawable.ic_default_status_alert
            "Y1" -> R.drawable.ic_y1
            else -> 0
        }
        return icoRes
    }

    /**
     * Shared builder behind the coverage and line-test helpers. It reads the message and link from
     * the given map and the icon from ico, and sets index to ico, which for coverageSuggestion is
     * only the first character of the name.
     */
    private fun makeSuggestion(
        suggestions: Map<String, SuggestionItem>,
        key: String,
        ico: String,
        replace: String?,
        userData: Any? = null
    ): Suggestion {
        // A key missing from the map is not an error: msg and link both become "", while the icon
        // is still resolved from ico.
        val it = suggestions[key]
        val res = suggestionIcon(ico)
        val link = it?.link ?: ""
        // String.replaceFirst with a String argument replaces literal text, not a regex, and only
        // the first occurrence. For example, "Segnale %@" with replace "-60" gives "Segnale -60".
        // A null replace leaves the message as it is.
        val msg = it?.msg?.let { msg ->
            replace?.let { replace ->
                msg.replaceFirst("%@", replace)
            } ?: msg
        } ?: ""
        return Suggestion(
            iconRes = res,
            text = msg,
            link = link,
            data = userData,
            index = ico
        )
    }

    // The icon is chosen by the first character of the name
    fun coverageSuggestion(name: String, replace: String? = null, userData: Any? = null) =
        makeSuggestion(configTestCoperturaMap, name, name.first().toString(), replace, userData)

    /**
     * Uses the whole name as the icon code, so "S1" picks suggestion_conn_s1 instead of the
     * first-letter lookup "S", which suggestionIcon does not know and would map to 0.
     */
    fun coverageSuggestionRepeater(name: String, replace: String? = null, userData: Any? = null) =
        makeSuggestion(configTestCoperturaMap, name, name, replace, userData)

    /**
     * Same lookup as the repeater variant, but against the map built from the configTestLinea
     * list.
     */
    fun lineTestSuggestion(name: String, replace: String? = null, userData: Any? = null) =
        makeSuggestion(configTestLineaMap, name, name, replace, userData)

    /**
     * Unlike the map-based builder, the icon comes from the item's own ico attribute, not from the
     * name. A null ico becomes "", which yields resource 0.
     */
    private fun List<ConfigTestFWAIndoor.SuggTFI.Item>.makeSuggestion(name: String, replace: String?): Suggestion {
        // first throws NoSuchElementException when no item has this exact name; there is no empty
        // fallback here.
        val suggItem = first { it.name == name }
        // index is set to the looked-up name, whereas the map-based builder uses the icon code as
        // the index.
        return Suggestion(suggestionIcon(suggItem.ico ?: ""), suggItem.msg?.let { replace?.let { replace -> it.replaceFirst("%@", replace) } ?: it } ?: "", suggItem.link ?: "", index = name)
    }

    fun fwaIndoorSuggestion(name: String, replace: String? = null) = configTestFWAIndoor.suggTFI.itemList.makeSuggestion(name, replace)

    @Root(strict = false)
    class Firmware : Serializable {
        // Each inline fwVersion entry supplies its key from the prefix attribute and its value
        // from the entry text.
        @field:ElementMap(entry = "fwVersion", key = "prefix", attribute = true, inline = true)
        var firmwareMap: Map<String, String> = hashMapOf()
    }

    @Root(strict = false)
    class ReadAgWifiInfo : Serializable {
        @field:Attribute(name = "mode", required = false)
        private var mode = ""

        @field:Text(required = false)
        var isEnabled = false
            internal set

        /**
         * True only when mode is exactly "sync". An absent attribute leaves "", which gives false.
         */
        val isSync: Boolean
            get() = mode == "sync"
    }

    @Root(strict = false)
    class GestioneTestLinea : Serializable {
        @field:Text(required = false)
        var isEnabled = false
            internal set

        @field:Attribute(name = "mode", required = false)
        private var mode = ""

        @field:Attribute(name = "bandaLocal", required = false)
        var bandaLocal = false

        /**
         * Substring checks, so a mode such as "Ookla,TR143" turns on both tests. Matching is
         * case-sensitive.
         */
        val isOoklaEnabled: Boolean
            get() = mode.contains("Ookla")

        val isTr143Enabled: Boolean
            get() = mode.contains("TR143")
    }

    @Root(strict = false)
    class ConfigHelpFwa : Serializable {
        enum class KeyNames {
            FsV,
            FsG,
            FsGRV,
            FsR1,
            FsR2,
            AsV,
            AsG,
            AsR
        }

        /**
         * Messages keyed by each item's name attribute. A lookup with a name that is not present
         * returns null from the map.
         */
        @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true)
        var warnings: Map<String, String> = HashMap()
    }

    @Root(strict = false)
    class ConfigWifiItaltel : Serializable {

        @field:Element(name = "welcomeAlert", required = false)
        var welcomeAlert = WelcomeAlert()

        @field:Element(name = "mktOfferVisible", required = false)
        var mktOfferVisible = false

        @field:Element(name = "mktOfferAtDefault", required = false)
        var mktOfferAtDefault = false

        @field:Element(name = "mktOfferUrl", required = false)
        var mktOfferUrl = ""

        @field:Element(name = "mktOfferName", required = false)
        var mktOfferName = ""

        @field:Element(name = "mktBuOfferVisible", required = false)
        var mktBuOfferVisible = false

        @field:Element(name = "mktBuOfferAtDefault", required = false)
        var mktBuOfferAtDefault = false

        @field:Element(name = "mktBuOfferUrl", required = false)
        var mktBuOfferUrl = ""

        @field:Element(name = "mktBuOfferName", required = false)
        var mktBuOfferName = ""

        @field:Element(name = "maxElapsedDaysOps", required = false)
        var maxElapsedDaysOps = 0

        @field:Element(name = "pollingMaxCount", required = false)
        var pollingMaxCount = 0

        @field:Element(name = "pollingInterval", required = false)
        var pollingInterval = 0

        @field:Element(name = "showAcotelStatus", required = false)
        var showAcotelStatus = false

        @field:Element(name = "sogliaSuggImpact", required = false)
        var sogliaSuggImpact = 0f

        @field:ElementList(required = false, name = "configWifiMessages")
        var configWifIMessages: List<SuggestionItem> = ArrayList()

        @Transient
        var configWifIMessagesMap: Map<String, SuggestionItem> = HashMap()

        @field:Element(name = "userWifiConfig", required = false)
        var userWifiConfig = UserWifiConfig()

        @Commit
        fun build() {
            // No defensive copy here. As in the outer build, a later item with a duplicate name
            // replaces the earlier one in configWifIMessagesMap.
            val map = mutableMapOf<String, SuggestionItem>()
            configWifIMessages.forEach {
                map[it.name] = it
            }
            this.configWifIMessagesMap = map
        }
    }

    @Root(strict = false)
    class DeviceClass2tipoDispositivo : Serializable {
        /**
         * Each inline item supplies its key from the classe attribute and its value from the item
         * text.
         */
        @field:ElementMap(entry = "item", key = "classe", attribute = true, inline = true)
        var devices: Map<String, String> = hashMapOf()
    }

    @Root(strict = false)
    class AsyncPolling : Serializable {
        @field:Element(required = false)
        var waitInitial = 0L

        @field:Element(required = false)
        var waitPolling = 0L

        @field:Element(required = false)
        var maxPollingCount = 0L

        @field:Element(required = false)
        var maxUiLoaderPollingCount = 0L
    }

    @Root(strict = false)
    class ConfigBackupRestoreWifi : Serializable {
        /**
         * This element is required: if configBackupRestoreWifi is present but has no maxBackup,
         * the parse of this group fails.
         */
        @field:Element(name = "maxBackup")
        var maxBackup = 0
    }

    // Values come as "<2.4 GHz>;<5 GHz>"
    @Root(strict = false)
    class RssiParam : Serializable {
        @field:Element(name = "pTx", required = false)
        private var pTx: String = ""

        @Transient
        var pTx24Ghz: Int = 0
            private set
        @Transient
        var pTx5Ghz: Int = 0
            private set

        @field:Element(name = "gainTx", required = false)
        private var gainTx: String = ""

        @Transient
        var gainTx24Ghz: Int = 0
            private set
        @Transient
        var gainTx5Ghz: Int = 0
            private set

        @field:Element(name = "gainRx", required = false)
        private var gainRx: String = ""

        @Transient
        var gainRx24Ghz: Double = 0.0
            private set
        @Transient
        var gainRx5Ghz: Double = 0.0
            private set

        @Commit
        fun build() {
            // For pTx "18;20", split gives ["18","20"], so 2.4 GHz is 18 and 5 GHz is 20. A value
            // without ";" puts the same number in both. An absent element leaves "", and
            // "".toInt() throws NumberFormatException.
            pTx24Ghz = pTx.split(";").first().toInt()
            pTx5Ghz = pTx.split(";").last().toInt()
            gainTx24Ghz = gainTx.split(";").first().toInt()
            gainTx5Ghz = gainTx.split(";").last().toInt()
            // Receive gains are parsed as Double, so a value such as "2.5;3.5" is accepted here,
            // whereas the Int fields above would reject it.
            gainRx24Ghz = gainRx.split(";").first().toDouble()
            gainRx5Ghz = gainRx.split(";").last().toDouble()
        }
    }

    @Root(strict = false)
    class AttenPareti : Serializable {
        enum class WallType(val type: String) {
            CEMENTO_ARMATO("cementoArmato"),
            MURO_SPESSO("muroSpesso"),
            MURO_SOTTILE("muroSottile"),
            LEGNO("legno"),
            CARTONGESSO("cartongesso"),
            VETRO("vetro"),
            ASSENTE("assente"),
        }

        enum class WallTypeInCoverageMapData(val type: String) {
            CEMENTO_ARMATO("Cemento armato"),
            MURO_SPESSO("Muro spesso"),
            MURO_SOTTILE("Muro sottile"),
            LEGNO("Legno"),
            CARTONGESSO("Cartongesso"),
            VETRO("Vetro"),
            ASSENTE("Assente");

            companion object {
                /**
                 * Exact, case-sensitive match on the display text. "Legno" gives LEGNO, but
                 * "legno", "" or any unknown text falls to ASSENTE, the same as "Assente" itself.
                 */
                fun getExactValue(value: String): WallTypeInCoverageMapData {
                    return when (value) {
                        CEMENTO_ARMATO.type -> CEMENTO_ARMATO
                        MURO_SPESSO.type -> MURO_SPESSO
                        MURO_SOTTILE.type -> MURO_SOTTILE
                        LEGNO.type -> LEGNO
                        CARTONGESSO.type -> CARTONGESSO
                        VETRO.type -> VETRO
                        else -> ASSENTE
                    }
                }
            }
        }

        enum class WallTypeBand {
            CEMENTO_ARMATO_24_GHZ,
            CEMENTO_ARMATO_5_GHZ,
            MURO_SPESSO_24_GHZ,
            MURO_SPESSO_5_GHZ,
            MURO_SOTTILE_24_GHZ,
            MURO_SOTTILE_5_GHZ,
            LEGNO_24_GHZ,
            LEGNO_5_GHZ,
            CARTONGESSO_24_GHZ,
            CARTONGESSO_5_GHZ,
            VETRO_24_GHZ,
            VETRO_5_GHZ,
            ASSENTE,
        }

        @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true)
        private var mapOfAttenuazionePareti: Map<String, String> = HashMap()

        /**
         * Filled only by build; a band that build did not set has no entry in this map.
         */
        @Transient
        private val mapOfAttenuazioneParetiBand: MutableMap<WallTypeBand, Int> = EnumMap(WallTypeBand::class.java)

        // Each value is "<2.4 GHz attenuation>;<5 GHz attenuation>"
        @Commit
        fun build() {
            val parameters = mapOfAttenuazionePareti

            parameters.forEach { parameter ->
                val key = parameter.key
                val value = parameter.value

                // Entry "legno" -> "3;5" stores LEGNO_24_GHZ = 3 here and LEGNO_5_GHZ = 5 below.
                // Each value needs an integer before and after the ";", or toInt throws.
                mapOfAttenuazioneParetiBand[when (key) {
                    WallType.CEMENTO_ARMATO.type -> WallTypeBand.CEMENTO_ARMATO_24_GHZ
                    WallType.MURO_SPESSO.type -> WallTypeBand.MURO_SPESSO_24_GHZ
                    WallType.MURO_SOTTILE.type -> WallTypeBand.MURO_SOTTILE_24_GHZ
                    WallType.LEGNO.type -> WallTypeBand.LEGNO_24_GHZ
                    WallType.CARTONGESSO.type -> WallTypeBand.CARTONGESSO_24_GHZ
                    WallType.VETRO.type -> WallTypeBand.VETRO_24_GHZ
                    else -> WallTypeBand.ASSENTE
                }] = value.split(";").first().toInt()
                // Any key not in WallType, "assente" included, writes ASSENTE twice: first the
                // part before ";", then the part after it. So ASSENTE keeps the 5 GHz part of the
                // last such entry in the map's iteration order.
                mapOfAttenuazioneParetiBand[when (key) {
                    WallType.CEMENTO_ARMATO.type -> WallTypeBand.CEMENTO_ARMATO_5_GHZ
                    WallType.MURO_SPESSO.type -> WallTypeBand.MURO_SPESSO_5_GHZ
                    WallType.MURO_SOTTILE.type -> WallTypeBand.MURO_SOTTILE_5_GHZ
                    WallType.LEGNO.type -> WallTypeBand.LEGNO_5_GHZ
                    WallType.CARTONGESSO.type -> WallTypeBand.CARTONGESSO_5_GHZ
                    WallType.VETRO.type -> WallTypeBand.VETRO_5_GHZ
                    else -> WallTypeBand.ASSENTE
                }] = value.split(";").last().toInt()
            }
        }

        fun getAttenuazione(wallType: WallTypeInCoverageMapData, wifiBand: WifiBand): Int {
            // ASSENTE ignores the band. Every other wall type picks its 2.4 GHz entry only for
            // WifiBand.GHz24; any other band value selects the 5 GHz entry.
            val wallTypeBand = when (wallType) {
                WallTypeInCoverageMapData.CEMENTO_ARMATO -> if (wifiBand == WifiBand.GHz24) WallTypeBand.CEMENTO_ARMATO_24_GHZ else WallTypeBand.CEMENTO_ARMATO_5_GHZ
                WallTypeInCoverageMapData.MURO_SPESSO -> if (wifiBand == WifiBand.GHz24) WallTypeBand.MURO_SPESSO_24_GHZ else WallTypeBand.MURO_SPESSO_5_GHZ
                WallTypeInCoverageMapData.MURO_SOTTILE -> if (wifiBand == WifiBand.GHz24) WallTypeBand.MURO_SOTTILE_24_GHZ else WallTypeBand.MURO_SOTTILE_5_GHZ
                WallTypeInCoverageMapData.LEGNO -> if (wifiBand == WifiBand.GHz24) WallTypeBand.LEGNO_24_GHZ else WallTypeBand.LEGNO_5_GHZ
                WallTypeInCoverageMapData.CARTONGESSO -> if (wifiBand == WifiBand.GHz24) WallTypeBand.CARTONGESSO_24_GHZ else WallTypeBand.CARTONGESSO_5_GHZ
                WallTypeInCoverageMapData.VETRO -> if (wifiBand == WifiBand.GHz24) WallTypeBand.VETRO_24_GHZ else WallTypeBand.VETRO_5_GHZ
                WallTypeInCoverageMapData.ASSENTE -> WallTypeBand.ASSENTE
            }

            // getValue throws NoSuchElementException when the XML had no entry for this wall type,
            // and for ASSENTE when no unmatched key was present.
            return mapOfAttenuazioneParetiBand.getValue(wallTypeBand)
        }
    }

    // Threshold values come as "<2.4 GHz>;<5 GHz>"
    @Root(name = "configSimulWifi", strict = false)
    class ConfigSimulWifi : Serializable {
        @field:Element(name = "rssiParam", required = false)
        var rssiParam = RssiParam()

        @field:Element(name = "attenPareti", required = false)
        var attenPareti = AttenPareti()

        @field:Element(name = "sogliaStanzaRSSI", required = false)
        private var sogliaStanzaRSSI: String = ""

        @Transient
        var sogliaStanzaRSSI24Ghz: Int = 0
            private set
        @Transient
        var sogliaStanzaRSSI5Ghz: Int = 0
            private set

        @field:Element(name = "sogliaStanzaPerc", required = false)
        private var sogliaStanzaPerc: String = ""

        @Transient
        var sogliaStanzaPerc24Ghz: Int = 0
            private set
        @Transient
        var sogliaStanzaPerc5Ghz: Int = 0
            private set

        @field:Element(name = "sogliaMaxRSSI", required = false)
        private var sogliaMaxRssi: String = ""

        @Transient
        var sogliaMaxRssi24Ghz: Int = 0
            private set
        @Transient
        var sogliaMaxRssi5Ghz: Int = 0
            private set

        /**
         * Unlike the split thresholds above, these two are single integers read directly from
         * their elements. They are not derived in build.
         */
        @field:Element(name = "sogliaRSSI5rptMin", required = false)
        var sogliaRSSI5GhzRptMin: Int = 0
            private set

        @field:Element(name = "sogliaRSSI5rptMax", required = false)
        var sogliaRSSI5GhzRptMax: Int = 0
            private set

        @Commit
        fun build() {
            // For sogliaStanzaRSSI "-70;-75", 2.4 GHz gets -70 and 5 GHz gets -75. The
            // empty-string default for a missing element makes toInt throw NumberFormatException,
            // so all three elements are needed for build to finish.
            sogliaStanzaRSSI24Ghz = sogliaStanzaRSSI.split(";").first().toInt()
            sogliaStanzaRSSI5Ghz = sogliaStanzaRSSI.split(";").last().toInt()
            sogliaStanzaPerc24Ghz = sogliaStanzaPerc.split(";").first().toInt()
            sogliaStanzaPerc5Ghz = sogliaStanzaPerc.split(";").last().toInt()
            sogliaMaxRssi24Ghz = sogliaMaxRssi.split(";").first().toInt()
            sogliaMaxRssi5Ghz = sogliaMaxRssi.split(";").last().toInt()
        }
    }

    @Root(strict = false)
    class ConfigTestCoperturaSoglie : Serializable {
        /**
         * XML names map to English property names, for example sogliaRSSI5rpt to rptThreshold.
         * Missing elements leave 0.
         */
        @field:Element(name = "sogliaRSSI5rpt", required = false)
        var rptThreshold: Int = 0

        @field:Element(name = "sogliaRSSI5rptEasyMesh", required = false)
        var easyMeshThreshold: Int = 0

        @field:Element(name = "sogliaRSSI5device", required = false)
        var deviceThreshold: Int = 0

        @field:Element(name = "offsetRSSI5modem", required = false)
        var offsetThreshold: Int = 0
    }

    @Root(strict = false)
    class UserWifiConfig : Serializable {
        @field:Attribute(name = "enabled", required = false)
        var enabled = ""

        /**
         * Inline list: the item elements sit directly inside userWifiConfig, with no wrapper
         * element.
         */
        @field:ElementList(entry = "item", required = false, inline = true)
        var userWifiConfigItem: List<UserWifiConfigItem> = ArrayList()
    }

    @Root(strict = false)
    class UserWifiConfigItem : Serializable {
        @field:Attribute(name = "name", required = false)
        var name = ""

        /**
         * title, msg and check are required, so an item that lacks any of them makes the parse
         * fail.
         */
        @field:Element(name = "title", required = true)
        var title = ""

        @field:Element(name = "msg", required = true)
        var msg = ""

        @field:Element(name = "check", required = true)
        var check = ""
    }

    @Root(strict = false)
    class ConfigTimTelefono : Serializable {

        /**
         * enabled is kept as raw attribute text, not a Boolean. A missing attribute gives "".
         */
        @field:Attribute(name = "enabled", required = false)
        var enabled = ""

        @field:Element(name = "titolo", required = false)
        var titolo = ""

        @field:Element(name = "testo", required = false)
        var testo = ""

        @field:Element(name = "link", required = false)
        var link = ""
    }

    @Root(strict = false)
    class ConfigTestIperf : Serializable {
        @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true)
        var messages: Map<String, String> = HashMap()

        @field:Element(name = "sogliaB", required = false)
        var sogliaB: Int = 0

        @field:Element(name = "sogliaH", required = false)
        var sogliaH: Int = 0

        @field:Element(name = "sogliaV", required = false)
        var sogliaV: Int = 0

        @field:Element(name = "soglia5B", required = false)
        var soglia5B: Int = 0

        @field:Element(name = "soglia5H", required = false)
        var soglia5H: Int = 0

        @field:Element(name = "soglia5V", required = false)
        var soglia5V: Int = 0

        @field:Element(name = "sogliaRSSI", required = false)
        var sogliaRSSI: Int = 0

        enum class Key {
            iperfIntro,
            iperfWifi24,
            iperfWifi5,
            iperfWarningTinadeguato,
            iperfQualityGood,
            iperfQualityMedium,
            iperfQualityBad,
            iperfRssiGood,
            iperfRssiBad,
        }

        /**
         * Looks up by the enum constant's name. It returns null when the XML had no item with that
         * name.
         */
        fun get(key: Key) = messages[key.name]

        fun warning() = get(Key.iperfWarningTinadeguato)

        fun bandDescription(irGHz5: Boolean) = if (irGHz5) {
            get(Key.iperfWifi5)
        } else {
            get(Key.iperfWifi24)
        }

        /**
         * The threshold is inclusive: with sogliaRSSI -70, an rssi of -70 or -65 gets the good
         * message, and -75 gets the bad one. Either message may be null if it is missing.
         */
        fun rssiMessage(rssi: Int) = if (rssi >= sogliaRSSI) {
            get(Key.iperfRssiGood)
        } else {
            get(Key.iperfRssiBad)
        }

        /**
         * The quality helpers turn a missing message into "", unlike warning, bandDescription and
         * rssiMessage, which can return null.
         */
        fun qualityGood() = get(Key.iperfQualityGood) ?: ""

        fun qualityMedium() = get(Key.iperfQualityMedium) ?: ""

        fun qualityBad() = get(Key.iperfQualityBad) ?: ""

        /**
         * true selects the 5 GHz threshold (soglia5B) and false the 2.4 GHz one (sogliaB). The H
         * and V getters below follow the same rule.
         */
        fun getSogliaB(irGHz5: Boolean) = if (irGHz5) soglia5B else sogliaB

        fun getSogliaH(irGHz5: Boolean) = if (irGHz5) soglia5H else sogliaH

        fun getSogliaV(irGHz5: Boolean) = if (irGHz5) soglia5V else sogliaV
    }


    @Root(name = "configTestFWAIndoor", strict = false)
    class ConfigTestFWAIndoor : Serializable {

        @field:Element(name = "suggTFI", required = false)
        var suggTFI = SuggTFI()

        @Root(strict = false)
        class SuggTFI : Serializable {
            // Inline list of item elements. fwaIndoorSuggestion searches it linearly by name and
            // stops at the first match.
            @field:ElementList(inline = true, entry = "item", required = false)
            var itemList: List<Item> = ArrayList()

            class Item : Serializable {
                @field:Attribute(name = "name", required = false)
                var name: String = ""

                @field:Attribute(name = "ico", required = false)
                var ico: String? = null

                @field:Element(name = "link", required = false)
                var link: String? = null

                @field:Element(name = "msg", required = false)
                @field:Text(required = false)
                var msg: String? = null
            }
        }
    }

    @Root(strict = false)
    class SoglieECQ : Serializable {

        @field:Element(name = "sDownSpeed", required = false)
        var sDownSpeed: String = ""

        @field:Element(name = "sUpSpeed", required = false)
        var sUpSpeed: String = ""

        @field:Element(name = "sLatency", required = false)
        var sLatency: String = ""

        @field:Element(name = "sJitter", required = false)
        var sJitter: String = ""

        @field:Element(name = "sTtfb", required = false)
        var sTtfb: String = ""

        @field:Element(name = "sDiscard", required = false)
        var sDiscard: String = ""

        companion object {
            /**
             * A single shared instance with mutable fields, so a change to any field is seen by
             * every holder of DEFAULT.
             */
            val DEFAULT: SoglieECQ = SoglieECQ().apply {
                sDownSpeed = "5000"
                sUpSpeed = "1500"
                sLatency = "50"
                sJitter = "12"
                sTtfb = "800"
                sDiscard = "1"
            }
        }
    }

    @Root(strict = false)
    class ConfigTestInternet : Serializable {
        /**
         * Thresholds are kept as raw strings. Missing elements leave "".
         */
        @field:Element(name = "sogliaModem", required = false)
        var sogliaModem: String = ""

        @field:Element(name = "sogliaReteAdsl", required = false)
        var sogliaReteAdsl: String = ""

        @field:Element(name = "sogliaReteVdsl", required = false)
        var sogliaReteVdsl: String = ""

        @field:Element(name = "sogliaReteFtth", required = false)
        var sogliaReteFtth: String = ""

        @field:Element(name = "sogliaReteFwa", required = false)
        var sogliaReteFwa: String = ""

        @field:Element(name = "sogliaInternet", required = false)
        var sogliaInternet: String = ""

        @field:Element(name = "sogliaCsReteAdsl", required = false)
        var sogliaCsReteAdsl: String = ""

        @field:Element(name = "sogliaCsReteVdsl", required = false)
        var sogliaCsReteVdsl: String = ""

        @field:Element(name = "sogliaCsReteFtth", required = false)
        var sogliaCsReteFtth: String = ""

        @field:Element(name = "sogliaCsReteFwa", required = false)
        var sogliaCsReteFwa: String = ""

        @field:Element(name = "timeoutPing", required = false)
        var timeoutPing: String = ""

        @field:Attribute(name = "fullScale", required = false)
        var fullScale: String = ""

        /**
         * listaServizi is a wrapper element. Each child maps to ServiceItem through that class's
         * root name "item".
         */
        @field:ElementList(name = "listaServizi", required = false)
        var servicesList: List<ServiceItem> = ArrayList()
    }

    /**
     * One service entry. The name comes from an attribute; the label and URL come from child
     * elements.
     */
    @Root(name = "item", strict = false)
    class ServiceItem {
        @field:Attribute(name = "name", required = false)
        var name: String = ""

        @field:Element(name = "labelServizio", required = false)
        var serviceName: String = ""

        @field:Element(name = "urlServizio", required = false)
        var serviceUri: String = ""
    }

    @Root(strict = false)
    class WelcomeAlert : Serializable {
        /**
         * enabled is raw attribute text, not a Boolean.
         */
        @field:Attribute(name = "enabled", required = false)
        var enabled: String = ""

        @field:Element(name = "msg", required = false)
        var msg: String = ""

        @field:Element(name = "link", required = false)
        var link: String = ""
    }

    @Root(strict = false)
    class ConfigWizardNavigazione : Serializable {
        @field:Element(name = "testDownloadUrl", required = false)
        var testDownloadUrl: String = ""

        /**
         * Wrapped list of plain string entries under testUploadUrl. It stays empty when the
         * element is absent.
         */
        @field:ElementList(name = "testUploadUrl", required = false)
        var testUploadUrlList: List<String> = ArrayList()

        /**
         * When soglieECQ is absent, this holds a new SoglieECQ with empty strings, not the values
         * of SoglieECQ.DEFAULT.
         */
        @field:Element(name = "soglieECQ", required = false)
        var soglieECQ: SoglieECQ = SoglieECQ()

        /**
         * Wizard messages keyed by each inline item's name attribute. A missing name returns null
         * from the map.
         */
        @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true)
        var warnings: Map<String, String> = HashMap()

        enum class WizardWarningsKey {
            W1F2,
            W1F5,
            W1BS,
            W1N5,
            W2H5,
            W2L5,
            W2H2,
            W2L2,
            WR1,
            WG1,
            WG2,
            WV1,
            WV2,
            WR2,
            WG3,
            WG4,
            L1M,
            L1F,
            L1V,
            L1A,
            L2M,
            L2F,
            L2V,
            L2A,
            L3R,
            L3G,
            L3V,
            IG1,
            IG1B,
            IV1,
            IR1,
            IR2,
            IG2,
            IG3,
            IG4A,
            IG4,
            IV2,
            IR3,
            IV3,
            IV4
        }
    }

    /**
     * Every constructor parameter has a default, so Kotlin also generates a no-argument
     * constructor, and SuggestionItem() gives name, msg and link all as "".
     */
    @Root(name = "item", strict = false)
    class SuggestionItem(
        @field:Attribute(name = "name", required = false) var name: String = "",
        @field:Element(name = "msg", required = false) var msg: String = "",
        @field:Element(name = "link", required = false) var link: String = ""
    ) : Serializable {
        /**
         * The replacement is escaped before Regex.replaceFirst, so "$" and "\" in it are kept as
         * literal text. Only the first "%@" is replaced.
         * The result is a new item, and this one is left unchanged.
         */
        fun replaceFirstInMessage(replacement: String) = SuggestionItem(this.name, Regex("%@").replaceFirst(this.msg, Regex.escapeReplacement(replacement)), this.link)

        companion object {
            // A single shared instance with mutable properties, so assigning to its name, msg or
            // link changes it for every user of EMPTY.
            val EMPTY = SuggestionItem()
        }
    }
}
