/*
 * Handles the outcome of saving a Wi-Fi setting, with kind choosing the role. Kind 0 sets the UPnP
 * media server state of the incoming AGSaveResponse from enabled. Any other kind takes an Either
 * and reports an OK or KO Wi-Fi tracking event through ComponentFactory.trackError, adding error
 * details on failure. Both paths return Unit.
 */
package app.modem3

import it.ixdevex.centoottantasette.util.TriStateUtils

import app.tracking.WifiTrack
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const
import kotlin.NoWhenBranchMatchedException

class WifiSaveResultHandler(
    private val enabled: Boolean,
    private val kind: Int,
) : kotlin.Function1<Any?, Any> {

    override fun invoke(it: Any?): Any = when (kind) {
        0 -> run {
            val response = it as AGSaveResponse
            // The response is changed in place; no new object is returned.
            response.upnpMediaServerState = TriStateUtils.fromBoolean(enabled)
            Unit
        }
        else -> {
            val result = it
            when (result) {
                is functional.Either.Success<*> -> ComponentFactory.trackError(
                    WifiTrack.WifiConfigTrack.wifiOkKo(Const.Generic.OK, enabled),
                )
                is functional.Either.Failure<*> -> {
                    val throwable = result.value
                    val trackInfo = WifiTrack.WifiConfigTrack.wifiOkKo(Const.Generic.KO, enabled)
                    // The error detail is the first of these that applies: a non-empty gateway
                    // error code, then the HTTP status, then a generic error. Example: an
                    // ApiGwException with code "" and httpCode 500 is tracked with HTTP_STATUS
                    // "500".
                    if (throwable is ApiGwException && throwable.code.isNotEmpty()) {
                        trackInfo.setErrorInfoWithValue(
                            Const.ErrorInfo.Service.SET_RES_CONFIG_WIFI,
                            Const.ErrorInfo.Error.ERROR_CODE,
                            throwable.code,
                        )
                    } else if (throwable is ApiGwException && throwable.httpCode < Integer.MAX_VALUE) {
                        trackInfo.setErrorInfoWithValue(
                            Const.ErrorInfo.Service.SET_RES_CONFIG_WIFI,
                            Const.ErrorInfo.Error.HTTP_STATUS,
                            throwable.httpCode.toString(),
                        )
                    } else {
                        // This branch is reached by any non-ApiGwException failure. It is also
                        // reached by an ApiGwException with an empty code and an httpCode equal to
                        // Integer.MAX_VALUE.
                        trackInfo.setErrorInfo(
                            Const.ErrorInfo.Service.SET_RES_CONFIG_WIFI,
                            Const.ErrorInfo.Error.ERROR,
                        )
                    }
                    ComponentFactory.trackError(trackInfo)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
    }
}
