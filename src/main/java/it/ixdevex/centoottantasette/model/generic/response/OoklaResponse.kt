/*
 * Holds a speed-test report read through Gson field names, with derived rates, and checks only
 * that the report object is present.
 */
package it.ixdevex.centoottantasette.model.generic.response

import functional.Either
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import com.google.gson.annotations.SerializedName

class OoklaResponse : BaseResponse<OoklaResponse>() {

    @SerializedName("testReport")
    var testReport: OoklaReport? = OoklaReport()

    override fun toEither(): Either<Throwable, OoklaResponse> =
        if (testReport != null)
            Either.Success(this)
        else
            Either.Failure(OoklaResponseException())

    class OoklaReport {
        @SerializedName("jitter")
        var jitter: Int = 0

        @SerializedName("latency")
        var latency: Int? = null

        @SerializedName("download")
        var download: Int = 0

        // Integer math drops the fraction: download 1500 gives 12000 / 1000 = 12.
        fun downloadKb() = ((download * 8) / 1000)
        // Float math keeps the fraction: download 1500 gives 12000 / 1000000 = 0.012.
        fun downloadMb(): Float = ((download * 8f) / 1000000);

        fun jitter() = jitter;

        // Returns null when no latency was set.
        fun ping(): Int? = latency;

        @SerializedName("upload")
        var upload: Int = 0

        fun uploadKb() = ((upload * 8) / 1000)

        @SerializedName("serverSponsor")
        var serverSponsor = ""

        @SerializedName("serverName")
        var serverName = ""

        @SerializedName("serverId")
        var serverId = ""

    }

}
