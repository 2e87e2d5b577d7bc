/*
 * Models a gateway reply that carries either a link or an error code with an error message.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import functional.Either
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import com.google.gson.annotations.SerializedName
import org.simpleframework.xml.Root

@Root(strict = false)
class GetLinkResponse : BaseResponse<GetLinkResponse>() {
    @field:SerializedName("errorCode")
    val errorCode: String = ""

    @field:SerializedName("errorMessage")
    val errorMessage: String = ""

    @field:SerializedName("link")
    val link: String = ""

    /**
     * A non-empty link alone means success, whatever errorCode holds; otherwise the failure
     * carries errorCode, which is empty when the reply had none.
     */
    override fun toEither() = when {
        link.isNotEmpty() -> Either.Success(this)
        else -> Either.Failure(ApiGwException(errorCode))
    }
}
