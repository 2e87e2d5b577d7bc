package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import java.io.Serializable
import functional.Either
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Response carrying the ticket list; toEither decides success from the nested error object, not
 * from a top-level code.
 */
class TicketListResponse: BaseApiGwResponse<TicketListResponse>() {

    /**
     * Starts empty, so a response without tickets gives an empty list rather than null.
     */
    @field:JsonField("ticketList")
    var ticketList = ArrayList<Ticket>()

    @field:JsonField("error")
    var error = Error()

    /**
     * Success only when codice equals "0" exactly; any other value, including the initial empty
     * one, becomes a Failure carrying codice and descrizione.
     */
    override fun toEither(): Either<Throwable, TicketListResponse> = when {
        error.codice == "0" -> Either.Success(this)
        else -> Either.Failure(ApiGwException(error.codice, error.descrizione))
    }

    class Error : Serializable {
        @field:JsonField("codice")
        var codice = ""
        @field:JsonField("descrizione")
        var descrizione = ""
    }

    /**
     * Fields start as empty strings, 0 or false, so unset values are never null.
     */
    class Ticket : Serializable {
        @field:JsonField("idEsigenza")
        var idEsigenza = ""

        @field:JsonField("idEtt")
        var idEtt = ""

        @field:JsonField("tipoTt")
        var tipoTt = ""

        @field:JsonField("numLinea")
        var numLinea = ""

        @field:JsonField("rifCliente")
        var rifCliente = ""

        @field:JsonField("codiceTipoSegnalazione")
        var codiceTipoSegnalazione = ""

        @field:JsonField("codiceProvRichiesta")
        var codiceProvRichiesta = ""

        @field:JsonField("dataUltimaModificAtt")
        var dataUltimaModificAtt = ""

        @field:JsonField("dataCreazioneEtt")
        var dataCreazioneEtt = ""

        @field:JsonField("dataUltimoSollecito")
        var dataUltimoSollecito = ""

        /**
         * Defaults to 0, which isClosed() does not count as closed.
         */
        @field:JsonField("codiceStatoTt")
        var codiceStatoTt = 0

        @field:JsonField("flagSollecito")
        var flagSollecito = false

        @field:JsonField("codiceLavorazione")
        var codiceLavorazione = ""

        @field:JsonField("codiceRiscontro")
        var codiceRiscontro = ""

        @field:JsonField("descrizioneRiscontro")
        var descrizioneRiscontro = ""

        @field:JsonField("ettMidMasterTk")
        var ettMidMasterTk = ""

        @field:JsonField("tempoObiettivo")
        var tempoObiettivo = ""

        @field:JsonField("dataAppuntamentoOnFieldA")
        var dataAppuntamentoOnFieldA = ""

        @field:JsonField("dataAppuntamentoOnFieldDa")
        var dataAppuntamentoOnFieldDa = ""

        @field:JsonField("statoWr")
        var statoWr = ""

        @field:JsonField("tipologiaNotifica")
        var tipologiaNotifica = ""

        @field:JsonField("idMaster")
        var idMaster = ""

        @field:JsonField("nsolleciti")
        var nsolleciti = 0

        @field:JsonField("idMotive")
        var idMotive = 0

        // Status codes 2 and 8 mark a closed ticket
        fun isClosed() = listOf(2, 8).contains(codiceStatoTt)
    }
}
