/*
 * Models a registration reply with a status, a description and a count of new notifications kept
 * as text.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import functional.Either
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import com.google.gson.annotations.SerializedName

class GetRegistrationResponse : BaseResponse<GetRegistrationResponse>() {

    @SerializedName("status")
    var status: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("numberNewNotifications")
    var numberNewNotifications: String = ""

    /**
     * Only the exact, case-sensitive status "OK" succeeds; "ok" or an empty status gives a failure
     * with a bare Exception.
     */
    override fun toEither() = when (status) {
        "OK" -> Either.Success(this)
        else -> Either.Failure(Exception())
    }

}
