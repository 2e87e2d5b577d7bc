/*
 * Parses a ticket-creation reply in which the esito block decides the outcome. Ticket id, creation
 * date and requirement id stay plain strings.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import java.io.Serializable
import functional.Either
import com.google.gson.annotations.SerializedName

class CreateTicketResponse : BaseApiGwResponse<CreateTicketResponse>() {

    @SerializedName("esito")
    var result: Result = Result()

    @SerializedName("idTt")
    var idTt: String = ""

    @SerializedName("dataCreazione")
    var createDate: String = ""

    @SerializedName("idEsigenza")
    var idRequirement: String = ""

    /**
     * Success only when esito type is the exact string 0. Any other value, including the empty
     * default when esito is missing or 00, gives Failure carrying cod and descr.
     */
    override fun toEither(): Either<Throwable, CreateTicketResponse> =
        when (result.type) {
            "0" -> Either.Success(this)
            else -> Either.Failure(ApiGwException(result.cod, result.descr))
        }

    class Result : Serializable {

        @SerializedName("type")
        var type: String = ""

        @SerializedName("cod")
        var cod: String = ""

        @SerializedName("descr")
        var descr: String = ""
    }
}
