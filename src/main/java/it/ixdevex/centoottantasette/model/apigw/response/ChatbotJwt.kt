/*
 * Models a chatbot token reply that Gson reads, with a Simple XML root named chatbot that ignores
 * unknown elements. toEither returns Success with itself only when status is exactly OK, and
 * otherwise a Failure built from errorCode.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import org.simpleframework.xml.Root
import functional.Either
import com.google.gson.annotations.SerializedName

@Root(name = "chatbot", strict = false)
class ChatbotJwt: BaseResponse<ChatbotJwt>() {

    @SerializedName("errorCode")
    val errorCode: String? = ""

    @SerializedName("errorMessage")
    val errorMessage: String? = ""

    @SerializedName("status")
    val status: String? = ""

    @SerializedName("JWT")
    val jwt: String? = ""

    override fun toEither(): Either<Throwable, ChatbotJwt> {
        // A null status becomes empty, so a missing status or a differently cased value such as ok
        // gives Failure. A null errorCode gives ApiGwException with an empty code.
        with(status.orEmpty()) {
            return when {
                this == "OK" -> {
                    Either.Success(this@ChatbotJwt)
                }
                else -> Either.Failure(
                    ApiGwException(errorCode.orEmpty())
                )
            }
        }
    }
}
