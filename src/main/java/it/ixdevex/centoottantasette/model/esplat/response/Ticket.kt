/*
 * Carries one ticket parsed from XML, mapping Italian-named elements onto English-named
 * properties. Every property is optional and defaults to false or an empty string. Whether the
 * ticket is closed is decided from its state text alone.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import java.io.Serializable

import org.simpleframework.xml.Element

class Ticket : Serializable {

    /**
     * A missing element leaves this false.
     */
    @field:Element(name = "ETTMFlagSollecito", required = false)
    var flagReminder: Boolean = false

    @field:Element(name = "ETTMCodiceLavorazione", required = false)
    var codProcessing: String = ""

    @field:Element(name = "ETTMCodiceStatoTT", required = false)
    var codState: String = ""

    /**
     * Dates stay as raw strings; no parsing or format check happens here.
     */
    @field:Element(name = "ETTMDataCreazione", required = false)
    var dateCreate: String = ""

    @field:Element(name = "lastModTime", required = false)
    var dateLastMod: String = ""

    @field:Element(name = "ETTMDataRisoluzione", required = false)
    var dateSolution: String = ""

    @field:Element(name = "ETTMDataUltimoSollecito", required = false)
    var dateReminder: String = ""

    @field:Element(name = "ETTMIdMasterTicket", required = false)
    var idMasterTicket: String = ""

    @field:Element(name = "ETTMcodiceRiscontro", required = false)
    var codFeedback: String = ""

    @field:Element(name = "problemType", required = false)
    var problemType: String = ""

    @field:Element(name = "ticketId", required = false)
    var ticketId: String = ""

    @field:Element(name = "ticketState", required = false)
    var ticketState: String = ""

    /**
     * Matches either Chiuso or Chiusa regardless of case, so CHIUSO returns true. Any other text,
     * including an empty or missing state, returns false.
     */
    fun isClosed(): Boolean {
        return ticketState.equals("Chiuso", ignoreCase = true) || ticketState.equals("Chiusa", ignoreCase = true)
    }

}
