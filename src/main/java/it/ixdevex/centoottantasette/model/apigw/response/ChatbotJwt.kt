package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import org.simpleframework.xml.Root
import functional.Either
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Only the exact, case-sensitive status "OK" succeeds; a null status becomes empty and so fails.
 */
@Root(name = "chatbot", strict = false)
class ChatbotJwt: BaseResponse<ChatbotJwt>() {

    @JsonField("errorCode")
    val errorCode: String? = ""

    @JsonField("errorMessage")
    val errorMessage: String? = ""

    @JsonField("status")
    val status: String? = ""

    @JsonField("JWT")
    val jwt: String? = ""

    override fun toEither(): Either<Throwable, ChatbotJwt> {
        with(status.orEmpty()) {
            // Any other status fails with errorCode, which may itself be null.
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
