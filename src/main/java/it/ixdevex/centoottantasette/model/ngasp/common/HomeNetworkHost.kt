/*
 * Maps a home-network host record to and from XML with the Simple XML framework, where every
 * element is optional. After reading, the commit hook replaces missing or unrecognised values with
 * defaults. The companion factory converts an AGHostInfo instead, and returns null when the MAC
 * address, a required field or a positive timestamp is missing. A host flagged for deletion gets
 * only its identifying and status fields, while any other host also gets its network and device
 * details.
 */
package it.ixdevex.centoottantasette.model.ngasp.common

import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Commit
import java.util.Locale

/**
 * strict = false lets reading skip XML elements that have no matching field here.
 */
@Root(name = "host", strict = false)
@Order(elements = ["deleteThisHost", "macAddress", "nome", "ubicazione", "tipoDevice", "statoConnessione", "dataInserimento", "dataUltimoAggiornamento", "fonteUltimoAggiornamento"])
class HomeNetworkHost() {

    /**
     * Unlike the other text fields, this one starts as "" rather than null, and build restores ""
     * if reading leaves it null.
     */
    @field:Element(name = "macAddress", required = false)
    var macAddress: String? = ""

    @field:Element(name = "nome", required = false)
    var nome: String? = null

    @field:Element(name = "tipoDevice", required = false)
    var tipoDevice: String? = null

    @field:Element(name = "ubicazione", required = false)
    var ubicazione: String? = null

    @field:Element(name = "tipoDeviceGestito", required = false)
    var tipoDeviceGestito: String? = null

    @field:Element(name = "ipAddress", required = false)
    var ipAddress: String? = null

    @field:Element(name = "hostname", required = false)
    var hostname: String? = null

    @field:Element(name = "imei", required = false)
    var imei: String? = null

    @field:Element(name = "modelloDevice", required = false)
    var modelloDevice: String? = null

    @field:Element(name = "modelName", required = false)
    var modelName: String? = null

    @field:Element(name = "manufacturer", required = false)
    var manufacturer: String? = null

    @field:Element(name = "reteMobile", required = false)
    var reteMobile: String? = null

    @field:Element(name = "serialNumber", required = false)
    var serialNumber: String? = null

    @field:Element(name = "sistemaOperativo", required = false)
    var sistemaOperativo: String? = null

    @field:Element(name = "softwareVersion", required = false)
    var softwareVersion: String? = null

    @field:Element(name = "hardwareVersion", required = false)
    var hardwareVersion: String? = null

    @field:Element(name = "statoConnessione", required = false)
    var statoConnessione: String? = null

    @field:Element(name = "vendor", required = false)
    var vendor: String? = null

    @field:Element(name = "tipoCollegamento", required = false)
    var tipoCollegamento: String? = null

    @field:Element(name = "interfacciaCollegamento", required = false)
    var interfacciaCollegamento: String? = null

    @field:Element(name = "interfacciaIP", required = false)
    var interfacciaIP: String? = null

    @field:Element(name = "tipoAssegnazioneIP", required = false)
    var tipoAssegnazioneIP: String? = null

    @field:Element(name = "fonteInserimento", required = false)
    var fonteInserimento: String? = null

    @field:Element(name = "fonteUltimoAggiornamento", required = false)
    var fonteUltimoAggiornamento: String? = null

    /**
     * Both timestamps stay 0 when the element is absent; from only ever stores values greater than
     * 0.
     */
    @field:Element(name = "dataInserimento", required = false)
    var dataInserimento: Long = 0

    @field:Element(name = "dataUltimoAggiornamento", required = false)
    var dataUltimoAggiornamento: Long = 0

    @field:Element(name = "deleteThisHost", required = false)
    var deleteThisHost: Boolean = false

    /**
     * Builds a host identified only by its MAC address, with the deletion flag set as given.
     */
    constructor(macAddress: String, deleteThisHost : Boolean) : this(){
        this.macAddress = macAddress
        this.deleteThisHost = deleteThisHost
    }

    constructor(devType : String) : this(){
        this.tipoDevice = devType
    }

    @Commit
    fun build() {
        if (macAddress == null) {
            macAddress = ""
        }
        if (statoConnessione == null){
            statoConnessione = "Non disponibile"
        }
        val interfaccia = interfacciaCollegamento
        // The prefix check is case-sensitive. For example, "Wi-Fi 5GHz" is kept, while "wifi" or
        // "Bluetooth" becomes "Non disponibile".
        if (interfaccia == null || (!interfaccia.startsWith("Ethernet")
                    && !interfaccia.startsWith("Wi-Fi"))
        ) {
            interfacciaCollegamento = "Non disponibile"
        }
    }

    companion object {
        fun from(agHostInfo: AGHostInfo) : HomeNetworkHost? {
            val homeNetworkHost = HomeNetworkHost()
            homeNetworkHost.deleteThisHost = agHostInfo.deleteThisHost

            // A null or empty MAC returns null before any other field is read. Upper-casing with
            // Locale.ROOT keeps the result the same whatever the device locale.
            val macAddress = agHostInfo.getMACAddress()
            if (macAddress != null && macAddress.length > 0) {
                homeNetworkHost.macAddress = macAddress.uppercase(Locale.ROOT)
                // Line breaks in the name become spaces, and a missing name becomes "" instead of
                // rejecting the host.
                homeNetworkHost.nome = agHostInfo.getDeviceName()?.replace(Regex("\n"), " ")?:""
                // Each "?: return null" leaves from at once, so the host is dropped when its
                // location, device type, activity state or last-update source is null.
                homeNetworkHost.ubicazione = agHostInfo.getUbicazione()?:return null
                homeNetworkHost.tipoDevice = agHostInfo.getDeviceType()?: return null
                val hostActive = agHostInfo.getHostActive()?: return null
                // The value "-" is stored as "Non disponibile"; any other value is copied as is.
                homeNetworkHost.statoConnessione = if (hostActive == "-"){
                    "Non disponibile"
                } else {
                    hostActive
                }
                val firstAccessed = agHostInfo.getFirstAccessed()
                // A first-access time of zero or less rejects the whole host, and the last-access
                // time below is checked the same way.
                if (firstAccessed <= 0L) {
                    return null
                }
                homeNetworkHost.dataInserimento = firstAccessed
                homeNetworkHost.fonteUltimoAggiornamento = agHostInfo.getFonteUltimoAggiornamento()?:return null
                val lastAccessed = agHostInfo.getLastAccessed()
                if (lastAccessed <= 0L) {
                    return null
                }
                homeNetworkHost.dataUltimoAggiornamento = lastAccessed
                if (agHostInfo.getTipoDeviceGestito() != null){
                    homeNetworkHost.tipoDeviceGestito = agHostInfo.getTipoDeviceGestito()
                }

                // With deleteThisHost set, the network and device fields below stay null.
                if (!homeNetworkHost.deleteThisHost) {
                    //si tratta di un dispositivo valido con informazioni aggiuntive quindi quest'ultime devono
                    // essere settate altrimenti senza di esse va bene solo per fare "cancella"
                    homeNetworkHost.ipAddress = agHostInfo.getIPAddress()
                    homeNetworkHost.hostname = agHostInfo.getHostName()
                    homeNetworkHost.imei = agHostInfo.getImei()
                    // take(40) keeps at most the first 40 characters, and a null value stays null;
                    // the operating system below is cut the same way.
                    homeNetworkHost.modelloDevice =
                        agHostInfo.getModelloDevice()?.take(40)
                    homeNetworkHost.reteMobile = agHostInfo.getReteMobile()
                    homeNetworkHost.sistemaOperativo =
                        agHostInfo.getSistemaOperativo()?.take(40)
                    // As with the activity state, "-" is stored as "Non disponibile".
                    homeNetworkHost.tipoCollegamento =
                        agHostInfo.getInterfaceType()
                            .run { if (this == "-") "Non disponibile" else this }
                    homeNetworkHost.interfacciaCollegamento =
                        agHostInfo.getInterfaceLink()
                    homeNetworkHost.tipoAssegnazioneIP =
                        Modems.getTraductorValueInField(
                            "HN",
                            agHostInfo.getAddressSource()
                        )
                }

                return homeNetworkHost
            } else {
                return null
            }
        }
    }

}
