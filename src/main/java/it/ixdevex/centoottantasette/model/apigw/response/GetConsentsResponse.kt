/*
 * Carries the consent lines that Gson fills from the reply, and reports the response as failed
 * when none came back.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import org.simpleframework.xml.Root
import functional.Either
import com.google.gson.annotations.SerializedName

@Root(name = "", strict = false)
class GetConsentsResponse: BaseResponse<GetConsentsResponse>() {

    @SerializedName("lines")
    var lines: ArrayList<Lines> = ArrayList()

    /**
     * An empty list gives a Failure holding a bare Exception; any entry, even a blank one, gives
     * Success wrapping this object.
     */
    override fun toEither(): Either<Throwable, GetConsentsResponse> {
        return if (lines.isEmpty()) {
            Either.Failure(Exception())
        } else {
            Either.Success(this)
        }
    }

    class Lines {
        @SerializedName("msisdn")
        var msisdn = ""

        @SerializedName("pushEnabled")
        var pushEnabled = ""
    }

}
