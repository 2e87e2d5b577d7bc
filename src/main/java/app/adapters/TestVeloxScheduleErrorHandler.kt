/*
 * Records a failed test velox schedule result on Tr143TestTracking.tr143Ko and passes it to
 * ComponentFactory.trackError, taking the schedule download or upload service id from download; a
 * success result does nothing. The error detail follows the same order as in
 * TestVeloxErrorHandler: a non-empty ApiGwException code, then the HTTP status, then the generic
 * ERROR.
 */
package app.adapters

import app.tracking.Tr143TestTracking
import androidx.compose.runtime.OutlinedAppHelpers
import functional.Either
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo
import app.util.ComponentFactory

/**
 * Tracks the error of a failed test velox schedule request.
 * */
class TestVeloxScheduleErrorHandler(val download: Boolean) : (Either<*, *>) -> Unit {
    override fun invoke(result: Either<*, *>) {
        if (result is Either.Failure) {
            // The failure payload is read from value here and must be a Throwable, or the cast
            // throws ClassCastException.
            val error = result.value as Throwable
            val tracking = Tr143TestTracking.tr143Ko
            val idService = if (download)
                ErrorInfo.Service.TEST_VELOX_SCHEDULE_DOWNLOAD
            else
                ErrorInfo.Service.TEST_VELOX_SCHEDULE_UPLOAD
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
}
