/*
 * Maps a homeNetworkRead XML element onto a flat record of the modem's identity and tariff data,
 * plus its list of hosts. Because strict = false, unknown elements are ignored, and each optional
 * element keeps its default when absent.
 */
package it.ixdevex.centoottantasette.model.ngasp.response

import it.ixdevex.centoottantasette.model.ngasp.common.HomeNetworkHost

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Nga homeNetworkRead response wrapper
 */
@Root(name = "homeNetworkRead", strict = false)
class ReadHomeNetwork {
    /**
     * Both dates are parsed as Long numbers, and an absent element leaves 0.
     */
    @field:Element(name = "dataInserimento", required = false)
    var dataInserimento: Long = 0
    @field:Element(name = "dataUltimoAggiornamento", required = false)
    var dataUltimoAggiornamento: Long = 0
    @field:Element(name = "cli", required = false)
    var cli: String = ""
    @field:Element(name = "tipoModem", required = false)
    var tipoModem: String = ""
    @field:Element(name = "modelName", required = false)
    var modelName: String = ""
    @field:Element(name = "manufacturer", required = false)
    var manufacturer: String = ""
    @field:Element(name = "hardwareVersion", required = false)
    var hardwareVersion: String = ""
    @field:Element(name = "softwareVersion", required = false)
    var softwareVersion: String = ""
    @field:Element(name = "serialNumber", required = false)
    var serialNumber: String = ""
    @field:Element(name = "profiloTariffario", required = false)
    var profiloTariffario: String = ""
    @field:Element(name = "fonteInserimento", required = false)
    var fonteInserimento: String = ""
    @field:Element(name = "fonteUltimoAggiornamento", required = false)
    var fonteUltimoAggiornamento: String = ""
    /**
     * inline = true reads repeated host elements that sit directly under homeNetworkRead, with no
     * wrapping list element. When none are present, the list stays empty.
     */
    @field:ElementList(inline = true, name = "host", required = false)
    var hostList: List<HomeNetworkHost> = ArrayList()
}
