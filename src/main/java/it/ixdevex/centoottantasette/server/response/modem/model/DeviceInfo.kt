/*
 * DeviceInfo is a Simple XML bean that carries one modem's identity, line measurements, connection
 * states, nested VoIP and GPON data and LTE backup details. Because the root is non-strict and
 * every mapped field has required=false, unknown elements are ignored and missing ones leave the
 * Kotlin default in place. isFavorite has no Element annotation, so it is set only in code.
 * Instances are Java-serializable and sort by lastAccessed.
 */
package it.ixdevex.centoottantasette.server.response.modem.model

import it.ixdevex.centoottantasette.util.TriState
import java.io.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * DeviceInfo stores information on a modem.
 */
@Root(name = "DeviceInfo", strict = false)
class DeviceInfo : Serializable, Comparable<DeviceInfo> {

    companion object {
        /**
         * Keeps Java serialization compatible while unchanged; a different value makes previously
         * serialized instances fail to deserialize with InvalidClassException.
         */
        private const val serialVersionUID = 8129642104107177915L
    }

    @field:Element(name = "Cli", required = false)
    var cli: String = ""

    /**
     * Nullable, so an absent element stays null and can be told apart from an empty string.
     */
    @field:Element(name = "ApiUser", required = false)
    var apiUser: String? = null

    @field:Element(name = "ApiPassword", required = false)
    var apiPassword: String? = null

    @field:Element(name = "localUrl", required = false)
    var localUrl: String = ""

    /**
     * Signal metrics here and below are nullable Ints, so a missing reading stays null instead of
     * looking like a real 0.
     */
    @field:Element(name = "AttenuationDown", required = false)
    var attenuationDown: Int? = null

    @field:Element(name = "AttenuationUp", required = false)
    var attenuationUp: Int? = null

    @field:Element(name = "BackupSimStatus", required = false)
    var backupSimStatus: Boolean = false

    @field:Element(name = "DnsServer", required = false)
    var dnsServer: String? = null

    @field:Element(name = "IpPubblico", required = false)
    var ipPubblico: String? = null

    /**
     * The annotation fixes the XML name as firstAccessed, so renaming this property does not
     * change the mapping.
     */
    @field:Element(name = "firstAccessed", required = false)
    var firsAccessed:Long = 0

    /**
     * Drives compareTo; when the element is absent the value stays 0, so such devices sort before
     * any that carry a timestamp.
     */
    @field:Element(name = "lastAccessed", required = false)
    var lastAccessed: Long = 0

    /** Whether the customer marked this modem's line as the favourite (ModemLine.isFavorite). */
    var isFavorite: Boolean = false

    @field:Element(name = "NoiseDown", required = false)
    var noiseDown: Int? = null

    @field:Element(name = "NoiseUp", required = false)
    var noiseUp: Int? = null

    @field:Element(name = "PowerDown", required = false)
    var powerDown: Int? = null

    @field:Element(name = "PowerUp", required = false)
    var powerUp: Int? = null

    @field:Element(name = "VelocitaMaxDownload", required = false)
    var velMaxDownload: Int = 0

    @field:Element(name = "VelocitaMaxUpload", required = false)
    var velMaxUpload: Int = 0

    @field:Element(name = "WanEthernetUp", required = false)
    var isWanEthernetUp: Boolean = false

    @field:Element(name = "wifiDate", required = false)
    var wifiDate: Long = 0

    @field:Element(name = "upTime", required = false)
    var upTime: Long = 0

    @field:Element(name = "ModelName", required = false)
    var modelName: String =""

    @field:Element(name = "Manufacturer", required = false)
    var manufacturer: String = ""

    @field:Element(name = "SerialNumber", required = false)
    var serialNumber: String = ""

    @field:Element(name = "CommercialName", required = false)
    var commercialName: String = ""

    @field:Element(name = "HardwareVersion", required = false)
    var hardwareVersion: String = ""

    @field:Element(name = "SoftwareVersion", required = false)
    var softwareVersion: String = ""

    @field:Element(name = "wanEthernetMacAddress", required = false)
    var wanEthernetMacAddress: String = ""

    /**
     * TriState fields start as UNAVAILABLE, which is what remains when the element is absent.
     */
    @field:Element(name = "StatoConnessioneInternet", required = false)
    var statoConnessioneInternet: TriState = TriState.UNAVAILABLE

    @field:Element(name = "StatoSessioneNavigazioneInternet", required = false)
    var statoSessioneNavigazioneInternet: TriState = TriState.UNAVAILABLE

    /**
     * Starts as a fresh instance rather than null, so callers can read nested fields without a
     * null check unless it is later reassigned.
     */
    @field:Element(name = "VoipInfo", required = false)
    var voipInfo: AgVoipInfo = AgVoipInfo()

    @field:Element(name = "ProfiloTariffario", required = false)
    var profiloTariffario: String = ""

    /**
     * Simple XML matches the element text to an enum constant name; when the element is absent the
     * value stays Unknown.
     */
    @field:Element(name = "TipoConnessione", required = false)
    var tipoConnessione: ConnectionType = ConnectionType.Unknown

    @field:Element(name = "GponInfo", required = false)
    var gponInfo: AgGponInfo = AgGponInfo()

    @field:Element(name = "UpnpIgd", required = false)
    var upnpigd: TriState = TriState.UNAVAILABLE

    @field:Element(name = "ouiDecoded", required = false)
    var ouiDecoded: String = ""

    @field:Element(name = "StatoTelegestione", required = false)
    var statoTelegestione: TriState = TriState.UNAVAILABLE

    /**
     * Fed by the ProvisioningCode element despite the property name; declared nullable but starts
     * as an empty string.
     */
    @field:Element(name = "ProvisioningCode", required = false)
    var lastProvisioningDate: String? = ""

    @field:Element(name = "LastGatewayDiscovered", required = false)
    var lastGatewayDiscovered: String = ""

    @field:Element(name = "AcotelAgent", required = false)
    var acotelAgent: AcotelAgent = AcotelAgent.UNAVAILABLE

    // backup lte info
    @field:Element(name = "BackupLte", required = false)
    var backupLte: TriState = TriState.UNAVAILABLE

    @field:Element(name = "BackupLteImei", required = false)
    var backupLteImei: String = ""

    @field:Element(name = "BackupLteImsi", required = false)
    var backupLteImsi: String = ""

    /**
     * Sets only the three naming fields; every other field keeps its declared default.
     */
    constructor(commercialName: String, manufacturer: String, modelName: String) {
        this.commercialName = commercialName
        this.manufacturer = manufacturer
        this.modelName = modelName
    }

    /**
     * No-argument constructor that Simple XML uses to create instances before filling their
     * fields.
     */
    constructor()

    /**
     * Orders by lastAccessed, earlier first. Equal values return 0, so a stable sort keeps
     * their input order.
     */
    override fun compareTo(other: DeviceInfo): Int {
        // Example: lastAccessed 100 against 200 gives a negative result, so the device with 100
        // comes first.
        return this.lastAccessed.compareTo(other.lastAccessed)
    }

    enum class AcotelAgent {
        ACTIVE,
        INACTIVE,
        DISABLED,
        UNAVAILABLE
    }

}
