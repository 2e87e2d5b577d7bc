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
         * Fixed so instances serialized earlier still deserialize after fields are added or
         * removed; changing it rejects them.
         */
        private const val serialVersionUID = 8129642104107177915L
    }

    /**
     * Every element is optional and the root is non-strict, so unknown elements are ignored and
     * absent ones keep the defaults below.
     */
    @Element(name = "Cli", required = false)
    var cli: String = ""

    @Element(name = "ApiUser", required = false)
    var apiUser: String? = null

    @Element(name = "ApiPassword", required = false)
    var apiPassword: String? = null

    @Element(name = "localUrl", required = false)
    var localUrl: String = ""

    @Element(name = "AttenuationDown", required = false)
    var attenuationDown: Int? = null

    @Element(name = "AttenuationUp", required = false)
    var attenuationUp: Int? = null

    @Element(name = "BackupSimStatus", required = false)
    var backupSimStatus: Boolean = false

    @Element(name = "DnsServer", required = false)
    var dnsServer: String? = null

    @Element(name = "IpPubblico", required = false)
    var ipPubblico: String? = null

    /**
     * Absent timestamps stay 0.
     */
    @Element(name = "firstAccessed", required = false)
    var firsAccessed:Long = 0

    @Element(name = "lastAccessed", required = false)
    var lastAccessed: Long = 0

    @Element(name = "NoiseDown", required = false)
    var noiseDown: Int? = null

    @Element(name = "NoiseUp", required = false)
    var noiseUp: Int? = null

    @Element(name = "PowerDown", required = false)
    var powerDown: Int? = null

    @Element(name = "PowerUp", required = false)
    var powerUp: Int? = null

    @Element(name = "VelocitaMaxDownload", required = false)
    var velMaxDownload: Int = 0

    @Element(name = "VelocitaMaxUpload", required = false)
    var velMaxUpload: Int = 0

    @Element(name = "WanEthernetUp", required = false)
    var isWanEthernetUp: Boolean = false

    @Element(name = "wifiDate", required = false)
    var wifiDate: Long = 0

    @Element(name = "upTime", required = false)
    var upTime: Long = 0

    @Element(name = "ModelName", required = false)
    var modelName: String =""

    @Element(name = "Manufacturer", required = false)
    var manufacturer: String = ""

    @Element(name = "SerialNumber", required = false)
    var serialNumber: String = ""

    @Element(name = "CommercialName", required = false)
    var commercialName: String = ""

    @Element(name = "HardwareVersion", required = false)
    var hardwareVersion: String = ""

    @Element(name = "SoftwareVersion", required = false)
    var softwareVersion: String = ""

    @Element(name = "wanEthernetMacAddress", required = false)
    var wanEthernetMacAddress: String = ""

    /**
     * TriState fields default to UNAVAILABLE, so a missing element is not read as an off state.
     */
    @Element(name = "StatoConnessioneInternet", required = false)
    var statoConnessioneInternet: TriState = TriState.UNAVAILABLE

    @Element(name = "StatoSessioneNavigazioneInternet", required = false)
    var statoSessioneNavigazioneInternet: TriState = TriState.UNAVAILABLE

    @Element(name = "VoipInfo", required = false)
    var voipInfo: AgVoipInfo = AgVoipInfo()

    @Element(name = "ProfiloTariffario", required = false)
    var profiloTariffario: String = ""

    @Element(name = "TipoConnessione", required = false)
    var tipoConnessione: ConnectionType = ConnectionType.Unknown

    @Element(name = "GponInfo", required = false)
    var gponInfo: AgGponInfo = AgGponInfo()

    @Element(name = "UpnpIgd", required = false)
    var upnpigd: TriState = TriState.UNAVAILABLE

    @Element(name = "ouiDecoded", required = false)
    var ouiDecoded: String = ""

    @Element(name = "StatoTelegestione", required = false)
    var statoTelegestione: TriState = TriState.UNAVAILABLE

    @Element(name = "ProvisioningCode", required = false)
    var lastProvisioningDate: String? = ""

    @Element(name = "LastGatewayDiscovered", required = false)
    var lastGatewayDiscovered: String = ""

    /**
     * Absent agent state stays UNAVAILABLE, matching the TriState fields.
     */
    @Element(name = "AcotelAgent", required = false)
    var acotelAgent: AcotelAgent = AcotelAgent.UNAVAILABLE

    // backup lte info
    @Element(name = "BackupLte", required = false)
    var backupLte: TriState = TriState.UNAVAILABLE

    @Element(name = "BackupLteImei", required = false)
    var backupLteImei: String = ""

    @Element(name = "BackupLteImsi", required = false)
    var backupLteImsi: String = ""

    /**
     * Only the three name fields are set here; all other fields keep their defaults.
     */
    constructor(commercialName: String, manufacturer: String, modelName: String) {
        this.commercialName = commercialName
        this.manufacturer = manufacturer
        this.modelName = modelName
    }

    /**
     * Simple XML needs a no-argument constructor to create the object before filling its fields.
     */
    constructor()

    /**
     * Orders by lastAccessed, earlier first. Equal values return 1 rather than 0, so sorted order
     * among them depends on input order.
     */
    override fun compareTo(other: DeviceInfo): Int {
        return if(this.lastAccessed >= other.lastAccessed) 1 else -1
    }

    enum class AcotelAgent {
        ACTIVE,
        INACTIVE,
        DISABLED,
        UNAVAILABLE
    }

}
