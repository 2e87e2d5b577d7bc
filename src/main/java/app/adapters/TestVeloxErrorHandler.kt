/*
 * Works as a callback whose behavior is fixed by kind at construction. For kind 0 the result must
 * be an Either: a success is ignored, while a failure becomes one error entry on
 * Tr143TestTracking.tr143Ko, under a download or upload service id, which is then passed to
 * ComponentFactory.trackError. For any other kind the result must be an AGSaveResponse, and the
 * download flag is reused as the value written to its dev.upnpigd.
 */
package app.adapters

import app.tracking.Tr143TestTracking
import androidx.compose.runtime.OutlinedAppHelpers
import functional.Either
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo
import app.util.ComponentFactory

/**
 * Kind 0 tracks the error of a failed test velox request,
 * any other kind stores the UPnP IGD flag in a save response.
 * */
class TestVeloxErrorHandler(val download: Boolean, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if a kind 0 handler is given anything but an
                // Either.
                val getTestVeloxResponse = result as Either<*, *>
                if (getTestVeloxResponse is Either.Failure) {
                    val error = getTestVeloxResponse.error as Throwable
                    val tracking = Tr143TestTracking.tr143Ko
                    val idService = if (download)
                        ErrorInfo.Service.GET_TEST_VELOX_DOWNLOAD
                    else
                        ErrorInfo.Service.GET_TEST_VELOX_UPLOAD
                    // The branches are tried in order. A non-empty ApiGwException code wins; with
                    // an empty code and httpCode 404 the HTTP status is tracked; httpCode equal to
                    // Int.MAX_VALUE, or an error that is not an ApiGwException, falls to the
                    // generic ERROR.
                    if (error is ApiGwException && error.code.isNotEmpty()) {
                        tracking.setErrorInfoWithValue(idService, ErrorInfo.Error.ERROR_CODE, error.code)
                    } else if (error is ApiGwException && error.httpCode < Int.MAX_VALUE) {
                        OutlinedAppHelpers.trackHttpStatus(error, tracking, idService, ErrorInfo.Error.HTTP_STATUS)
                    } else {
                        tracking.setErrorInfo(idService, ErrorInfo.Error.ERROR)
                    }
                    ComponentFactory.trackError(tracking)
                }
            }
            else -> {
                val saveResponse = result as AGSaveResponse
                saveResponse.dev.upnpigd = it.ixdevex.centoottantasette.util.TriStateUtils.fromBoolean(download)
            }
        }
    }
}
