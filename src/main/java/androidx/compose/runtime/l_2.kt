package androidx.compose.runtime

import app.tracking.TrackInfo
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.tracking.Const

// Helpers of the app that R8 outlined into one holder; only the members that callers call are here.
object l_2 {

    /** The three parts joined into one string, in order. */
    @JvmStatic
    fun f(first: Any?, second: Any?, third: Any?): String = "$first$second$third"

    /** Records the gateway error's HTTP status on [trackInfo] under [service] and [error]. */
    @JvmStatic
    fun k(exception: ApiGwException, trackInfo: TrackInfo, service: Const.ErrorInfo.Service, error: Const.ErrorInfo.Error) {
        trackInfo.setErrorInfoWithValue(service, error, exception.httpCode.toString())
    }
}
