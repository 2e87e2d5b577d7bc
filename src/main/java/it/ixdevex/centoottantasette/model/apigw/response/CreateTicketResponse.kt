package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import java.io.Serializable
import functional.Either
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class CreateTicketResponse : BaseApiGwResponse<CreateTicketResponse>() {

    @JsonField("esito")
    var result: Result = Result()

    @JsonField("idTt")
    var idTt: String = ""

    @JsonField("dataCreazione")
    var createDate: String = ""

    @JsonField("idEsigenza")
    var idRequirement: String = ""

    /**
     * Only result.type "0" succeeds; a missing "esito" leaves type empty, so it fails with cod and
     * descr.
     */
    override fun toEither(): Either<Throwable, CreateTicketResponse> =
        when (result.type) {
            "0" -> Either.Success(this)
            else -> Either.Failure(ApiGwException(result.cod, result.descr))
        }

    class Result : Serializable {

        @JsonField("type")
        var type: String = ""

        @JsonField("cod")
        var cod: String = ""

        @JsonField("descr")
        var descr: String = ""
    }
}
