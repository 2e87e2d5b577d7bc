package it.ixdevex.centoottantasette.model.generic.response

import functional.Either

import it.ixdevex.centoottantasette.model.base.response.BaseResponse

import org.simpleframework.xml.Root

import com.google.gson.annotations.SerializedName as c

@Root(name = "chatbot", strict = false)
class ChatbotJwt : BaseResponse<ChatbotJwt>() {
    @c("errorCode")
    val errorCode: String = ""

    @c("errorMessage")
    val errorMessage: String = ""

    @c("status")
    val status: String   = ""

    @c("JWT")
    val jwt: String? = null

    override fun toEither(): Either<Throwable, ChatbotJwt> {
        // Any status other than exactly "OK" is an error, including the empty default when status
        // is absent.
        val errorResponse = (status != "OK")
        return when (errorResponse) {
            // The exception carries errorCode, which may be empty.
            true  -> Either.Failure(ApiGwException(errorCode))
            false -> Either.Success(this)
        }
    }
}
