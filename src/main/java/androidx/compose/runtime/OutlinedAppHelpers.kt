package androidx.compose.runtime

import app.tracking.TrackInfo
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.server.response.modem.model.HNVoip
import it.ixdevex.centoottantasette.tracking.Const

// Helpers of the app that R8 outlined into one holder, and the app filter that R8 merged in under the
// same name; only the members and kinds that callers use are here.
class OutlinedAppHelpers(@JvmField val kind: Int) : com.annimon.stream.function.Predicate<Any?> {

    /**
     * Kind 11, the only kind that the tree constructs: a VoIP line with no directory number
     * (AgWifiInfoSync keeps the lines that fail it).
     */
    override fun test(value: Any?): Boolean = (value as HNVoip).directoryNumber.isNullOrEmpty()

    companion object {

        /** The three parts joined into one string, in order. */
        @JvmStatic
        fun concat(first: Any?, second: Any?, third: Any?): String = "$first$second$third"

        /** Records the gateway error's HTTP status on [trackInfo] under [service] and [error]. */
        @JvmStatic
        fun trackHttpStatus(exception: ApiGwException, trackInfo: TrackInfo, service: Const.ErrorInfo.Service, error: Const.ErrorInfo.Error) {
            trackInfo.setErrorInfoWithValue(service, error, exception.httpCode.toString())
        }
    }
}
