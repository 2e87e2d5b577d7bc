/*
 * Holds a chatbot response: a JWT plus status and error fields, read by their Gson names under a
 * lenient Simple XML root, and turns it into an Either based on status.
 */
package it.ixdevex.centoottantasette.model.generic.response

import functional.Either

import it.ixdevex.centoottantasette.model.base.response.BaseResponse

import org.simpleframework.xml.Root

import com.google.gson.annotations.SerializedName

@Root(name = "chatbot", strict = false)
class ChatbotJwt : BaseResponse<ChatbotJwt>() {
    @SerializedName("errorCode")
    val errorCode: String = ""

    @SerializedName("errorMessage")
    val errorMessage: String = ""

    @SerializedName("status")
    val status: String   = ""

    @SerializedName("JWT")
    val jwt: String? = null

    override fun toEither(): Either<Throwable, ChatbotJwt> {
        // Any status other than exactly "OK" gives a Failure wrapping errorCode; on Success the
        // jwt may still be null.
        val errorResponse = (status != "OK")
        return when (errorResponse) {
            true  -> Either.Failure(ApiGwException(errorCode))
            false -> Either.Success(this)
        }
    }
}
