package it.ixdevex.centoottantasette.model.generic.response

import functional.Either
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class OoklaResponse : BaseResponse<OoklaResponse>() {

    @JsonField("testReport")
    var testReport: OoklaReport? = OoklaReport()

    /**
     * The default report is non-null, so this fails only when testReport has been set to null.
     */
    override fun toEither(): Either<Throwable, OoklaResponse> =
        if (testReport != null)
            Either.Success(this)
        else
            Either.Failure(OoklaResponseException())

    class OoklaReport {
        @JsonField("jitter")
        var jitter: Int = 0

        @JsonField("latency")
        var latency: Int? = null

        @JsonField("download")
        var download: Int = 0

        // Integer division truncates. For example, download 125000 gives downloadKb 1000 and
        // downloadMb 1.0.
        fun downloadKb() = ((download * 8) / 1000)
        fun downloadMb(): Float = ((download * 8f) / 1000000);

        fun jitter() = jitter;

        fun ping(): Int? = latency;

        @JsonField("upload")
        var upload: Int = 0

        fun uploadKb() = ((upload * 8) / 1000)

        @JsonField("serverSponsor")
        var serverSponsor = ""

        @JsonField("serverName")
        var serverName = ""

        @JsonField("serverId")
        var serverId = ""

    }

}
