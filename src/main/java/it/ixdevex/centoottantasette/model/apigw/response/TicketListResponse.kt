/*
 * Models the ticket list reply as Gson reads it from JSON: a list of Ticket records and an Error
 * block whose code alone decides the outcome. toEither turns the reply into a Success holding this
 * same object, or into a Failure wrapping an ApiGwException built from the error code and
 * description. Each field starts as an empty string, zero or false, so keys missing from the JSON
 * leave those defaults in place.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import java.io.Serializable
import functional.Either
import com.google.gson.annotations.SerializedName

class TicketListResponse: BaseApiGwResponse<TicketListResponse>() {

    @field:SerializedName("ticketList")
    var ticketList = ArrayList<Ticket>()

    @field:SerializedName("error")
    var error = Error()

    override fun toEither(): Either<Throwable, TicketListResponse> = when {
        // Only the exact string "0" succeeds; if the reply has no error block, codice stays empty
        // and the result is a Failure with an empty code.
        error.codice == "0" -> Either.Success(this)
        else -> Either.Failure(ApiGwException(error.codice, error.descrizione))
    }

    class Error : Serializable {
        @field:SerializedName("codice")
        var codice = ""
        @field:SerializedName("descrizione")
        var descrizione = ""
    }

    /**
     * Dates and most codes stay raw strings and are not parsed here; only the status, the reminder
     * count and idMotive are numbers.
     */
    class Ticket : Serializable {
        @field:SerializedName("idEsigenza")
        var idEsigenza = ""

        @field:SerializedName("idEtt")
        var idEtt = ""

        @field:SerializedName("tipoTt")
        var tipoTt = ""

        @field:SerializedName("numLinea")
        var numLinea = ""

        @field:SerializedName("rifCliente")
        var rifCliente = ""

        @field:SerializedName("codiceTipoSegnalazione")
        var codiceTipoSegnalazione = ""

        @field:SerializedName("codiceProvRichiesta")
        var codiceProvRichiesta = ""

        @field:SerializedName("dataUltimaModificAtt")
        var dataUltimaModificAtt = ""

        @field:SerializedName("dataCreazioneEtt")
        var dataCreazioneEtt = ""

        @field:SerializedName("dataUltimoSollecito")
        var dataUltimoSollecito = ""

        /**
         * With no status in the JSON this stays 0, which isClosed treats as open.
         */
        @field:SerializedName("codiceStatoTt")
        var codiceStatoTt = 0

        @field:SerializedName("flagSollecito")
        var flagSollecito = false

        @field:SerializedName("codiceLavorazione")
        var codiceLavorazione = ""

        @field:SerializedName("codiceRiscontro")
        var codiceRiscontro = ""

        @field:SerializedName("descrizioneRiscontro")
        var descrizioneRiscontro = ""

        @field:SerializedName("ettMidMasterTk")
        var ettMidMasterTk = ""

        @field:SerializedName("tempoObiettivo")
        var tempoObiettivo = ""

        @field:SerializedName("dataAppuntamentoOnFieldA")
        var dataAppuntamentoOnFieldA = ""

        @field:SerializedName("dataAppuntamentoOnFieldDa")
        var dataAppuntamentoOnFieldDa = ""

        @field:SerializedName("statoWr")
        var statoWr = ""

        @field:SerializedName("tipologiaNotifica")
        var tipologiaNotifica = ""

        @field:SerializedName("idMaster")
        var idMaster = ""

        @field:SerializedName("nsolleciti")
        var nsolleciti = 0

        @field:SerializedName("idMotive")
        var idMotive = 0

        // Status codes 2 and 8 mark a closed ticket
        fun isClosed() = listOf(2, 8).contains(codiceStatoTt)
    }
}
